// Stand-in for Tuya's group bundle screen ZigbeeControllerGroupActivity: the bundle page stand-in.
package com.tuya.smart.group.activity.zigbee;

import com.tuya.smart.api.BundlePageActivity;

public class ZigbeeControllerGroupActivity extends BundlePageActivity {
}
