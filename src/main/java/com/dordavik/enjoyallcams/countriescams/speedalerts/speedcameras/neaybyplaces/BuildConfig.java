package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig
{
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces";
    public static final String BUILD_TYPE = "release";
    // Field from default config.
    public static final String VERSION_NAME = "2.0";
    public static final int VERSION_CODE = 39;
}
