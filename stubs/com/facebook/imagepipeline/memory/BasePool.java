// Stand-in for the memory pool of Fresco's image pipeline.
package com.facebook.imagepipeline.memory;

public class BasePool {
}
