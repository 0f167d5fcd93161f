package com.draradex.locationengine.service;

/**
 * A data source the stationary detection keeps at hand: the battery's charging state.
 */
public interface DataSource2 {
}
