// Stand-in for Tuya's CheckPermissionUtils (permission prompts of the bundles; the home-page model only receives it).
package com.tuyasmart.stencil.utils;

public class CheckPermissionUtils {
}
