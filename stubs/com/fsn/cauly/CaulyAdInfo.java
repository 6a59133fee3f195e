// Stand-in for the Cauly SDK's ad settings.
package com.fsn.cauly;

import java.util.HashMap;

public class CaulyAdInfo {
    public HashMap<String, Object> settings = new HashMap<>();
}
