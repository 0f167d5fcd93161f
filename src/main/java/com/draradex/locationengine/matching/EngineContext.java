package com.draradex.locationengine.matching;

import com.draradex.locationengine.core.matching.transition.TransitionModel;

import java.util.HashMap;
import java.util.Map;

/**
 * What a PathTracker works with: its settings and the road model.
 */
public final class EngineContext {

    public final Settings settings = new Settings();
    /**
     * Not set here; it stays null until assigned.
     */
    public TransitionModel transitionModel;

    public static final class Settings {
        /**
         * Settings by name, all as doubles; empty until filled.
         */
        public final Map<String, Double> config = new HashMap<>();
    }
}
