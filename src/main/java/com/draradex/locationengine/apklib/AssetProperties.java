/*
 * Loads key/value settings from the bundled asset draradex.properties into the inherited property
 * store; if the asset cannot be opened or read, the store simply stays empty.
 */
package com.draradex.locationengine.apklib;

import android.content.Context;

import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.core.PropertyStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties come from the bundled asset draradex.properties.
 */
public final class AssetProperties extends PropertyStore<Listener> {

    public AssetProperties(Context context) {
        super(new Properties());
        try {
            InputStream is = context.getAssets().open("draradex.properties");
            properties.load(is);
        } catch (IOException e) {
        }
    }
}
