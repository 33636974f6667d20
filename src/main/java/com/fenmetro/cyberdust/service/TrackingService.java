/*
 * Sends app analytics to Crashlytics, Flurry, Google Analytics and Amazon Insights through static
 * methods that share one Google tracker and one Amazon Insights instance. init(Context) creates
 * both, so it must run before logEvent, onPauseSession or onResumeSession, which dereference them
 * without a null check. onStartSession and onEndSession forward the activity lifecycle to Flurry
 * and Google Analytics, while onPauseSession and onResumeSession drive the Amazon session client.
 * logEvent and endEvent choose their destinations by testing a bitmask of TrackingServices values.
 */
package com.fenmetro.cyberdust.service;

import android.app.Activity;
import android.content.Context;

import com.amazon.insights.AmazonInsights;
import com.amazon.insights.Event;
import com.amazon.insights.EventClient;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenmetro.cyberdust.common.racomponents.RATrackerEvent;
import com.fenmetro.cyberdust.utils.common.constants.TrackingConstants;

import java.util.Map;

public class TrackingService {
	/**
	 * Null until initGoogleTracker runs; after that it is reused for every Google event.
	 */
	private static Tracker googleTracker;
	private static boolean initialized = false;
	/**
	 * Null until initAmazonInsights runs; it is shared by the session and event methods.
	 */
	private static AmazonInsights amazonInsights;

	public static void init(Context context) {
		Crashlytics.start(context);
		initGoogleTracker(context);
		initAmazonInsights(context);
	}

	public static void init(Activity activity) {
	}

	public static void onStartSession(final Context context) {
			FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");

			// The context is cast to Activity, so callers must pass an Activity or the cast throws
			// ClassCastException.
			GoogleAnalytics.getInstance(context).reportActivityStart((Activity) context);
	}

	public static void onEndSession(Context context) {

		FlurryAgent.onEndSession(context);

		GoogleAnalytics.getInstance(context).reportActivityStop((Activity) context);

	}

	public static void onPauseSession() {

		amazonInsights.getSessionClient().pauseSession();
		// Submitting right after pausing sends the events queued by recordEvent in logEvent while
		// the app goes to the background.
		amazonInsights.getEventClient().submitEvents();

	}

	public static void onResumeSession() {
		amazonInsights.getSessionClient().resumeSession();
	}

	/**
	 * log event to different services (if more than one service is needed you can use bitmask)
	 */
	public static void logEvent(RATrackerEvent event, long logTo) {

		// The test passes only when every bit of the Flurry value is set in logTo, so OR-ing the
		// Flurry and Google values into logTo sends the event to both services and skips Amazon.
		if ((logTo & TrackingConstants.TrackingServices.Flurry.getValue()) == TrackingConstants.TrackingServices.Flurry.getValue()) {

			FlurryAgent.logEvent(event.getEventName(), event.getAttributes(), event.isTimed());

		}

		if ((logTo & TrackingConstants.TrackingServices.Google.getValue()) == TrackingConstants.TrackingServices.Google.getValue()) {

			googleTracker.send(new HitBuilders.EventBuilder()
					.setAction(event.getAction())
					.setCategory(event.getCategory())
					.setLabel(event.getLabel())
					.build());

		}

		if ((logTo & TrackingConstants.TrackingServices.Amazon.getValue()) == TrackingConstants.TrackingServices.Amazon.getValue()) {

			EventClient eventClient = amazonInsights.getEventClient();
			Event myEvent = eventClient.createEvent(event.getEventName());


			// Attributes and metrics are optional; when either map is null, the event is recorded
			// without that part.
			if( event.getAttributes() != null ) {
				for (Map.Entry<String, String> attribute : event.getAttributes().entrySet()) {
					myEvent.withAttribute(attribute.getKey(), attribute.getValue());
				}
			}

			if( event.getMetrics() != null ) {
				for (Map.Entry<String, Number> metric : event.getMetrics().entrySet()) {
					myEvent.withMetric(metric.getKey(), metric.getValue());
				}
			}

			eventClient.recordEvent(myEvent);

		}
	}


	/**
	 * Only the Flurry bit is checked here, so timed events end only in Flurry, whatever other bits
	 * logTo carries.
	 */
	public static void endEvent(RATrackerEvent event, long logTo) {

		if ((logTo & TrackingConstants.TrackingServices.Flurry.getValue()) == TrackingConstants.TrackingServices.Flurry.getValue()) {

			FlurryAgent.endTimedEvent(event.getEventName(), event.getAttributes());
		}
	}

	private static void initGoogleTracker(Context context) {
		// The null check makes repeated init calls keep the first tracker instead of creating
		// another.
		if( googleTracker == null) {
			googleTracker = GoogleAnalytics.getInstance(context).newTracker("YOUR_GA_TRACKING_ID");
		}
	}

	private static void initAmazonInsights(Context context) {

		if( amazonInsights == null) {
			amazonInsights = AmazonInsights.newInstance(AmazonInsights.newCredentials("YOUR_AMAZON_APP_KEY", "YOUR_AMAZON_PRIVATE_KEY"), context);
		}
	}
}
