/*
 * Stateless marker class; nothing but its type is conveyed.
 */
package com.gartalin.walkintoken.android.event;

public class ProfileUpdatedEvent {
    
}
