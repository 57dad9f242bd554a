package zm.bus.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The app's one Otto bus. Events posted from another thread are delivered on the main thread.
 */
public class BusProvider extends Bus {

	private static final BusProvider BUS = new BusProvider();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private BusProvider() {
	}

	public static BusProvider getInstance() {
		return BUS;
	}

	@Override
	public void post(final Object event) {
		// Otto refuses null events; a null (e.g. data that never arrived) is simply not sent.
		if (event == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.post(event);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					BusProvider.super.post(event);
				}
			});
		}
	}
}
