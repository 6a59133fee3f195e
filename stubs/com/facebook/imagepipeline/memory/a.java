// Stand-in for the memory pool of Fresco's image pipeline, under the name the tree uses for it.
package com.facebook.imagepipeline.memory;

public class a {
}
