/*
 * Callback type for passing a status title and message to the activity.
 */
package com.cyleto.healthcare.NavDrawerMain;

interface MainActivityDataTaskNotification
{
    public void notifyMainActivity(String MessageTitle,String message);
}
