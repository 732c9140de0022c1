/*
 * Overrides three widget manager calls so that provider-wide and partial updates reach the placed
 * widgets. A provider update fans out to every id of that provider. A partial update reapplies the
 * RemoteViews onto each widget's existing view instead of replacing it.
 */
package com.brinevan.egypt;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Test stand-in for the phone's widget host: Robolectric's own shadow drops updates sent by
 * provider and partial updates, so these apply them to the placed widgets as the host does.
 */
@Implements(AppWidgetManager.class)
public class ShadowWidgetHost extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int id : appWidgetIds) {
            partiallyUpdateAppWidget(id, views);
        }
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
        View widget = getViewFor(appWidgetId);
        // reapply runs the actions on the view already shown, so attributes not touched by this
        // update keep their values; getViewFor must know the id.
        views.reapply(widget.getContext(), widget);
    }
}
