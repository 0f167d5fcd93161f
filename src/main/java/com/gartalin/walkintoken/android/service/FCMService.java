/*
 * Marked deprecated and holds no members; Firebase messages in this package are handled by
 * NotificationService.
 */
package com.gartalin.walkintoken.android.service;

@Deprecated
public class FCMService
{
}
