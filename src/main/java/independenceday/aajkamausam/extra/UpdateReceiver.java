/*
 * Broadcast receiver that calls success(true) on a callback held in a static field whenever it
 * fires and an active network is connected. The one-argument constructor sets that field, so every
 * instance reports to the last callback passed in, including instances built with the no-argument
 * constructor. Mobile-network state is only logged, and any exception during onReceive is caught
 * and dropped.
 */
package independenceday.aajkamausam.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import independenceday.aajkamausam.adapter.interfaceclass;

public class UpdateReceiver extends BroadcastReceiver {

	public static interfaceclass inter;

	public UpdateReceiver(interfaceclass objAction) {
		inter = objAction;
	}

	public UpdateReceiver() {
		Log.e("TAG", "UpdateReceiver: ");
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		try{

			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			    NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		 boolean isConnected = activeNetwork != null &&
		                      activeNetwork.isConnectedOrConnecting();

		if (isOnline (context)) {
			Log.i("NET","connecte"+ isConnected);
			inter.success(true);

		} else {
			Log.i("NET","not connecte"+isConnected);
		}
		}
		catch(Exception e)
		{

		}
	}

	public boolean isOnline(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

}
