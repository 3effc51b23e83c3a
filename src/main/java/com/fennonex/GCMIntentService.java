/*
 * Receives Google Cloud Messaging callbacks and turns pushed messages into system notifications.
 * On registration the device id is stored through AppPreferenceManager, while unregistration and
 * errors are only logged, and the retry decision for recoverable errors is left to the base class.
 * A normal message is posted only when the alert preference is on. Its payload is read as JSON,
 * and its section_type together with the saved registration status chooses the screen the
 * notification opens, with a back stack built by TaskStackBuilder. A deleted-messages callback
 * instead posts a plain-text notice that opens the dashboard, and both paths post under the same
 * notification id.
 */
package com.fennonex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.fennonex.constants.IResponseConstatant;
import com.fennonex.manager.AppPreferenceManager;
import com.fennonex.ui.alerts.Alerts;
import com.fennonex.ui.common.ConfirmationPage;
import com.fennonex.ui.common.DashBoardSecond;
import com.fennonex.ui.common.GDSCSignup;
import com.fennonex.ui.contact.Feedback;
import com.fennonex.ui.departments.QuestionsList;
import com.fennonex.ui.finder.Appoinmentlist;
import com.fennonex.ui.insurance.InsuranceHome;
import com.fennonex.ui.labresults.LabResultList;
import com.fennonex.ui.reminder.ReminderPushDetailView;
import com.fennonex.ui.settings.AddMemberHome;
import com.fennonex.ui.vaccination.BabyTips;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService implements IResponseConstatant
{   
    /**
     * Tag shared by every Log call in this service.
     */
    private static final String TAG = "GCMIntentService";
    
	/**
	 * The base class needs the sender id passed to its constructor to know which sender this
	 * service handles.
	 */
	public GCMIntentService() 
	{
		super("YOUR_GCM_SENDER_ID");
		Log.e("", "Inside GCM Service---");
    }
     
    /**
     * Stores the new registration id so that later code can read it back through
     * AppPreferenceManager; nothing here sends it anywhere.
     */
    @Override
    protected void onRegistered(Context context, String registrationId)
    {   
        Log.i(TAG, "Device registered: regId = " + registrationId);
        System.out.println("check......onRegistered.");
        // Your GCM Push Server Side Code will acess this regId to send message from your GCM Push Server.
        AppPreferenceManager.saveRegid(registrationId, context);
    }
     
    /**
     * Only logs; the registration id saved in onRegistered is left in preferences.
     */
    @Override
    protected void onUnregistered(Context context, String registrationId)
    {
        Log.i(TAG, "Device unregistered");
        System.out.println("check......onUnregistered.");
    }
     
    /**
     * Posts a plain-text notification that always opens DashBoardSecond. It is used for the
     * deleted-messages notice, and a null message posts nothing.
     */
    @SuppressWarnings("deprecation")
	private static void generateNotification2(Context context, String message)
	{
    	System.currentTimeMillis();
    	
    	if(message!=null)
        {
    				// Auto-cancel removes the notification once it is tapped, and DEFAULT_ALL
    				// applies the default sound, vibration and lights.
    				NotificationCompat.Builder  mBuilder = new NotificationCompat.Builder(context)
    			    .setAutoCancel(true)
    			    .setContentText(message)
    			    .setContentTitle(context.getResources().getString(R.string.app_name))
    			    .setDefaults(Notification.DEFAULT_ALL)
    			    .setSmallIcon(R.drawable.appicon);
    	
    	    		Integer.parseInt("3");
    	    		
    	    		// The dashboard is opened with Type 0, the same extra the signup and
    	    		// confirmation targets get in generateNotification.
    	    		Intent resultIntent = new Intent(context, DashBoardSecond.class);
	    		
    	    		resultIntent.putExtra("Type", 0);
    	    		
    	    		
    	            // Adding the parent stack before the target intent means that pressing Back
    	            // from the opened screen goes to its declared parent rather than leaving the
    	            // app.
    	            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    	            stackBuilder.addParentStack(DashBoardSecond.class);
    	            stackBuilder.addNextIntent(resultIntent);
    	            
    	            // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching
    	            // PendingIntent has its extras replaced, so only the latest notification's
    	            // data is delivered.
    	            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
    	            
    	    		mBuilder.setContentIntent(resultPendingIntent);
    	    		
    			     NotificationManager mNotificationManager =
    				    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    				     
    				     // Id 1 is shared with generateNotification, so any new notification from
    				     // either path replaces the one already shown.
    				     mNotificationManager.notify(1, mBuilder.build());
    	   
        
        }
        
	}

	/**
	 * Handles an incoming push. The "message" extra carries the JSON payload that
	 * generateNotification parses.
	 */
	@Override
    protected void onMessage(Context context, Intent intent)
	{
		Log.i(TAG, "Received message");
        String message =intent.getExtras().getString("message");
       System.out.println("check......onMessage."+message);
        
        System.out.println("rbhhosp v5 alert "+AppPreferenceManager.IsAlertOn(context));
        
        // When the user has turned alerts off, the message is dropped, with nothing posted or
        // stored.
        if(AppPreferenceManager.IsAlertOn(context))
        {
        	System.out.println("is alert on ");
        	 generateNotification(context, message);
        }
    }
     
    /**
     * Unlike onMessage, this path does not check IsAlertOn. The formatted string is handed to
     * generateNotification2, which posts it as plain text.
     */
    @Override
    protected void onDeletedMessages(Context context, int total)
    {
        Log.i(TAG, "Received deleted messages notification");
        String message = getString(R.string.gcm_deleted, total);
        System.out.println("check......onDeletedMessages.");
        generateNotification2(context, message);
    }
     
    /**
     * Only logs the error id; no state is changed.
     */
    @Override
    public void onError(Context context, String errorId)
    {
        Log.i(TAG, "Received error: " + errorId);
    }
     
    /**
     * Returns whatever the base class decides about retrying, after logging the error id.
     */
    @Override
    protected boolean onRecoverableError(Context context, String errorId)
    {
        Log.i(TAG, "Received recoverable error: " + errorId);
       
       return super.onRecoverableError(context, errorId);
    }
    
    /**
     * Builds a notification from a JSON payload such as {"section_type":"2","description":"..."}.
     * The description becomes the text, and section_type plus the registration status (0, 1 or 2)
     * pick the target screen. Status 0 opens GDSCSignup and status 1 opens ConfirmationPage with
     * type "home", each saving a click type first. Status 2 opens the section's own screen. For
     * example, section 2 with status 1 saves click type 4 and opens ConfirmationPage.
     */
    private static void generateNotification(Context context, String message)
	{
    	System.currentTimeMillis();
    	
    	try
    	{
	    	if(message!=null)
	        {
	    				// A payload that is not valid JSON throws JSONException, which is caught
	    				// below, so nothing is posted.
	    				JSONObject responceArray = new JSONObject(message);
	    				// optString returns an empty string for a missing key, so a payload
	    				// without section_type reaches parseInt with "".
	    				String section_typeStr = responceArray.optString("section_type");
	    				String description = responceArray.optString("description");
	    				
	    				
	    				// The notification text is the description field, not the raw JSON that
	    				// onMessage received.
	    				NotificationCompat.Builder  mBuilder = new NotificationCompat.Builder(context)
	    			    .setAutoCancel(true)
	    			    .setContentText(description)
	    			    .setContentTitle(context.getResources().getString(R.string.app_name))
	    			    .setDefaults(Notification.DEFAULT_ALL)
	    			    .setSmallIcon(R.drawable.appicon);
	    	
	    	    		// Both stay null unless a branch below matches; that null check decides
	    	    		// whether anything is posted at all.
	    	    		Intent resultIntent = null;
	    	    		
	    	    		TaskStackBuilder stackBuilder = null;
	    	    		
	    	    		// A missing or non-numeric value makes parseInt throw
	    	    		// NumberFormatException, which is not a JSONException and so is not caught
	    	    		// here.
	    	    		int section_type = Integer.parseInt(section_typeStr);
	    	    		
	    	    		// pick the screen to open by section type and registration status
	    	    		if(section_type==1)
	    	    		{
	    	    			// Each branch reads the status again. A value other than 0, 1 or 2
	    	    			// matches none of them, leaving resultIntent null.
	    	    			if(AppPreferenceManager.getRegistrationStatus(context)==0)
	    	    			{
	    	    				resultIntent = new Intent(context, GDSCSignup.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				// The click type saved here marks which section the user was
	    	    				// heading to before signup: 1 for section 1, 4 for section 2, 2
	    	    				// for section 3, 5 for section 4, and 6 for sections 5, 21, 22, 23
	    	    				// and 24.
	    	    				AppPreferenceManager.saveclicktype(1, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(GDSCSignup.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
	    	    			{
	    	    				resultIntent = new Intent(context, ConfirmationPage.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				// The lower-case "type" extra is separate from the capitalised
	    	    				// "Type" extra on the line above.
	    	    				resultIntent.putExtra("type", "home");
	    	    				AppPreferenceManager.saveclicktype(1, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(ConfirmationPage.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
	    	    			{
	    	    				// Registered users go straight to the section screen, and no click
	    	    				// type is saved on this path.
	    	    				resultIntent = new Intent(context, Appoinmentlist.class);
    	    					   stackBuilder = TaskStackBuilder.create(context);
    	    					   stackBuilder.addParentStack(Appoinmentlist.class);
	    	    			}
	    	    		}
	    	    		else if(section_type==2)
	    	    		{
	    	    			if(AppPreferenceManager.getRegistrationStatus(context)==0)
	    	    			{
	    	    				resultIntent = new Intent(context, GDSCSignup.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				AppPreferenceManager.saveclicktype(4, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(GDSCSignup.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
	    	    			{
	    	    				resultIntent = new Intent(context, ConfirmationPage.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				resultIntent.putExtra("type", "home");
	    	    				AppPreferenceManager.saveclicktype(4, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(ConfirmationPage.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
	    	    			{
	    	    				resultIntent = new Intent(context, InsuranceHome.class);
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(InsuranceHome.class);
	    	    			}
	    	    		}
	    	    		else if(section_type==24)
	    	    		{
                             Log.v("LOG", "24102014 PUSH_TYPE_LAB_RESULT_PDF");
                             // Section 24 uses click type 6 and opens LabResultList with type
                             // "PDF".
                             if(AppPreferenceManager.getRegistrationStatus(context)==0)
	    	    			{
	    	    				resultIntent = new Intent(context, GDSCSignup.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				AppPreferenceManager.saveclicktype(6, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(GDSCSignup.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
	    	    			{
	    	    				resultIntent = new Intent(context, ConfirmationPage.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				resultIntent.putExtra("type", "home");
	    	    				AppPreferenceManager.saveclicktype(6, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(ConfirmationPage.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
	    	    			{
                                resultIntent=new Intent(context,LabResultList.class);
	    	                	resultIntent.putExtra("type", "PDF");
	    	                	stackBuilder = TaskStackBuilder.create(context);
	    	                	stackBuilder.addParentStack(LabResultList.class);
	    	    			}
	    	    		}
	    	    		else if(section_type==3)
	    	    		{
	    	    			// Section 3 saves click type 2 and, for registered users, opens
	    	    			// QuestionsList.
	    	    			if(AppPreferenceManager.getRegistrationStatus(context)==0)
	    	    			{
	    	    				resultIntent = new Intent(context, GDSCSignup.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				AppPreferenceManager.saveclicktype(2, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(GDSCSignup.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
	    	    			{
	    	    				resultIntent = new Intent(context, ConfirmationPage.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				resultIntent.putExtra("type", "home");
	    	    				AppPreferenceManager.saveclicktype(2, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(ConfirmationPage.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
	    	    			{
	    	    				resultIntent = new Intent(context, QuestionsList.class);
	    	                    stackBuilder = TaskStackBuilder.create(context);
	    	                    stackBuilder.addParentStack(QuestionsList.class);
	    	    			}
	    	    		}
	    	    		else if(section_type==4)
	    	    		{
	    	    			// Section 4 saves click type 5 and, for registered users, opens
	    	    			// AddMemberHome.
	    	    			if(AppPreferenceManager.getRegistrationStatus(context)==0)
	    	    			{
	    	    				resultIntent = new Intent(context, GDSCSignup.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				AppPreferenceManager.saveclicktype(5, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(GDSCSignup.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
	    	    			{
	    	    				resultIntent = new Intent(context, ConfirmationPage.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				resultIntent.putExtra("type", "home");
	    	    				AppPreferenceManager.saveclicktype(5, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(ConfirmationPage.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
	    	    			{
	    	    				resultIntent = new Intent(context, AddMemberHome.class);
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(AddMemberHome.class);
	    	    			}
	    	    		}else if(section_type==21)
	    	    		{
	    	    			// Sections 21, 23 and 22 follow the same pattern. Each saves click
	    	    			// type 6 and opens Alerts with type "Image", "Video" or "Audio"
	    	    			// respectively.
	    	    			if(AppPreferenceManager.getRegistrationStatus(context)==0)
	    	    			{
	    	    				resultIntent = new Intent(context, GDSCSignup.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				AppPreferenceManager.saveclicktype(6, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(GDSCSignup.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
	    	    			{
	    	    				resultIntent = new Intent(context, ConfirmationPage.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				resultIntent.putExtra("type", "home");
	    	    				AppPreferenceManager.saveclicktype(6, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(ConfirmationPage.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
	    	    			{
	    	    				resultIntent = new Intent(context, Alerts.class);
	    	    				resultIntent.putExtra("type", "Image");
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(Alerts.class);
	    	    			}
	    	    		}
	    	    		else if(section_type==23)
	    	    		{
	    	    			if(AppPreferenceManager.getRegistrationStatus(context)==0)
	    	    			{
	    	    				resultIntent = new Intent(context, GDSCSignup.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				AppPreferenceManager.saveclicktype(6, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(GDSCSignup.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
	    	    			{
	    	    				resultIntent = new Intent(context, ConfirmationPage.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				resultIntent.putExtra("type", "home");
	    	    				AppPreferenceManager.saveclicktype(6, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(ConfirmationPage.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
	    	    			{
	    	    				resultIntent = new Intent(context, Alerts.class);
	    	    				resultIntent.putExtra("type", "Video");
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(Alerts.class);
	    	    			}
	    	    		}
	    	    		else if(section_type==22)
	    	    		{
	    	    			if(AppPreferenceManager.getRegistrationStatus(context)==0)
	    	    			{
	    	    				resultIntent = new Intent(context, GDSCSignup.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				AppPreferenceManager.saveclicktype(6, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(GDSCSignup.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
	    	    			{
	    	    				resultIntent = new Intent(context, ConfirmationPage.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				resultIntent.putExtra("type", "home");
	    	    				AppPreferenceManager.saveclicktype(6, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(ConfirmationPage.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
	    	    			{
	    	    				resultIntent = new Intent(context, Alerts.class);
	    	    				resultIntent.putExtra("type", "Audio");
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(Alerts.class);
	    	    			}
	    	    		}else if(section_type==5)
	    	    		{
	    	    			// Section 5 opens Alerts with no type extra for registered users.
	    	    			if(AppPreferenceManager.getRegistrationStatus(context)==0)
	    	    			{
	    	    				resultIntent = new Intent(context, GDSCSignup.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				AppPreferenceManager.saveclicktype(6, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(GDSCSignup.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
	    	    			{
	    	    				resultIntent = new Intent(context, ConfirmationPage.class);
	    	    				resultIntent.putExtra("Type", 0);
	    	    				resultIntent.putExtra("type", "home");
	    	    				AppPreferenceManager.saveclicktype(6, context);
	    	    				
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(ConfirmationPage.class);
	    	    			}
	    	    			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
	    	    			{
	    	    				resultIntent = new Intent(context, Alerts.class);
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(Alerts.class);
	    	    			}
	    	    		}
	    	    		
	    	    		else if(section_type==6)
	    	    		{
	    	    				// Sections 6, 8 and 7 ignore registration status and save no click
	    	    				// type. All three use Alerts as the parent stack, whatever screen
	    	    				// they open.
	    	    				resultIntent=new Intent(context,BabyTips.class);
	    	                    
	    	                    stackBuilder = TaskStackBuilder.create(context);
	    	                    stackBuilder.addParentStack(Alerts.class);
	    	    		}
	    	    		else if(section_type==8)
	    	    		{
	    	    				resultIntent = new Intent(context, Feedback.class);
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(Alerts.class);
	    	    		}
	    	    		else if(section_type==7)
	    	    		{
	    	    			
	    	    				// The reminder screen gets the description text as its "message"
	    	    				// extra, since it has no other source for the content.
	    	    				resultIntent = new Intent(context, ReminderPushDetailView.class);
	    	    				resultIntent.putExtra("message", description);
	    	    				stackBuilder = TaskStackBuilder.create(context);
	    	    				stackBuilder.addParentStack(Alerts.class);
	    	    		}
	    	    		
	    	    		// An unmatched section_type or registration status leaves resultIntent
	    	    		// null, and the push is then dropped without a notification.
	    	    		if(resultIntent !=null)
	    	    		{
	    	    			// Whenever resultIntent is set, the same branch has also created
	    	    			// stackBuilder, so it is non-null here.
	    	    			stackBuilder.addNextIntent(resultIntent);
	                        
	                        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
	                        
	                		mBuilder.setContentIntent(resultPendingIntent);
	                		
	                		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	                		     // Id 1 is shared with generateNotification2, so this replaces any
	                		     // earlier notification from this service.
	                		     mNotificationManager.notify(1, mBuilder.build());
	    	    		}
	               
	    				     
	        
	        }
    	}
    	catch (JSONException e)
    	{
			// A malformed payload only prints a stack trace.
			e.printStackTrace();
		}
	}
}
