/*
 * Routes many unrelated callback interfaces through one object: each constructor pairs a target
 * with a fixed kind number, and each callback method either switches on kind or, where it serves
 * one kind, casts target straight to that kind's type. The work ranges from posting a gzipped JSON
 * request and reading the reply, and grouping cursor rows into a map of sets, to wiring deferred
 * Firebase components, turning task results into sign-in resources, deleting stored crash report
 * files, and refreshing chat, order and product screens. Both fields are final and set only in the
 * constructors, so an instance keeps its kind for life. Each branch casts target to the type its
 * kind expects, so a method must be called only on instances built with a constructor it serves.
 */
package app.dispatch;

import app.brand.PreferencesStore;
import app.callbacks.DismissClickListener;
import app.callbacks.PreferencesConfirmListener;
import app.cart.CartManager;
import app.locator.CaltanorApplication;
import app.orders.OrderItemsAdapter;
import services.ToastHolder;

import android.app.Activity;
import android.database.Cursor;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.caltanor.core.activities.ProductDetailActivity;
import com.caltanor.core.activities.ProductListReminderConfigActivity;
import com.caltanor.core.activities.ProductsActivity;
import com.caltanor.core.chat.activities.ChatActivity;
import com.caltanor.core.model.mixes.Product;
import com.caltanor.core.orders.activities.OrderDetailActivity;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.KickoffActivity;
import com.firebase.ui.auth.data.model.PendingIntentRequiredException;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.State;
import com.firebase.ui.auth.data.remote.RemoteSignInHandler;
import com.firebase.ui.auth.ui.phone.CheckPhoneNumberFragment;
import com.firebase.ui.auth.ui.phone.SubmitConfirmationCodeFragment;
import com.firebase.ui.auth.util.ui.ImeHelper;
import com.firebase.ui.auth.viewmodel.email.EmailOperationHandler;
import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler;
import com.firebase.ui.auth.viewmodel.smartlock.SmartLockHandler;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.internal.AutoValue_LogResponse;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.appcheck.interop.InternalAppCheckTokenProvider;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.google.firebase.crashlytics.internal.persistence.SessionFileFilter;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.json.JsonDataEncoder;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import caltanor.fgl.com.donadecasa.R;

/**
 * Callback shared by several screens and services; {@code kind} selects the
 * type of {@code target} and the behaviour of each callback method.
 */
public final class TaskDispatcher implements OnFailureListener, Function, Observer, Continuation, OnCompleteListener,
		SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Deferred.DeferredHandler,
		PopupMenu.OnMenuItemClickListener, ImeHelper.DonePressedListener, NavigationView.OnNavigationItemSelectedListener {
	/**
	 * Set by the constructor from the parameter type, for example 8 for a CctTransportBackend and
	 * 13 for a Map; a value not named in a method's switch goes to that switch's default branch.
	 */
	public final int kind;
	/**
	 * Object the callbacks act on; its runtime type matches the constructor that set kind, and
	 * each branch casts it back to that type.
	 */
	public final Object target;

	/**
	 * Serves two kinds: 8 performs one upload and returns its HttpResponse, while the default
	 * branch (13 from the Map constructor) fills the target map from the cursor and returns null.
	 */
	@Override
	public Object apply(Object input) {
		// Any throwable, checked ones included, leaves through sneakyThrow unchanged, so an
		// IOException from getResponseCode reaches the caller as itself rather than wrapped.
		try {
			switch (kind) {
				case 8: {
					CctTransportBackend backend = (CctTransportBackend) this.target;
					CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) input;
					Logging.d("CctTransportBackend", "Making request to: %s", request.url);
					HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
					// The connect timeout is fixed at 30000 ms, that is 30 seconds; the read
					// timeout is the backend's readTimeout field.
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(backend.readTimeout);
					connection.setDoOutput(true);
					// Redirects are not followed here; a 301, 302 or 307 goes back to the caller
					// with the Location URL instead.
					connection.setInstanceFollowRedirects(false);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
					// The body is gzipped below, so the header declares gzip; Accept-Encoding lets
					// the server gzip its reply, which is undone further down.
					connection.setRequestProperty("Content-Encoding", "gzip");
					connection.setRequestProperty("Content-Type", "application/json");
					connection.setRequestProperty("Accept-Encoding", "gzip");
					String apiKey = request.apiKey;
					// The key header is sent only when the request carries a key; a null key just
					// leaves the header out.
					if (apiKey != null) {
						connection.setRequestProperty("X-Goog-Api-Key", apiKey);
					}
					// Closing the gzip stream at the end of this block writes its trailer, so the
					// compressed body is complete before getResponseCode asks for the reply.
					try (OutputStream outputStream = connection.getOutputStream();
							OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
						BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
						((JsonDataEncoder) backend.dataEncoder).encode(request.requestBody, writer);
					} catch (ConnectException | UnknownHostException e) {
						// A host that cannot be reached or resolved is reported as 500 with no
						// redirect and zero wait; this catch has to stay ahead of the IOException
						// one, their superclass, or the later clause would not compile.
						Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
						return new CctTransportBackend.HttpResponse(500, null, 0L);
					} catch (EncodingException | IOException e) {
						// Any other I/O or encoding failure while writing the body becomes 400
						// with no redirect and zero wait.
						Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
						return new CctTransportBackend.HttpResponse(400, null, 0L);
					}
					// Errors thrown from here on are not caught in this case and leave apply
					// through sneakyThrow.
					int responseCode = connection.getResponseCode();
					Logging.i("CctTransportBackend", "Status Code: " + responseCode);
					Logging.i("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
					Logging.i("CctTransportBackend",
							"Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
					// A redirect code skips to the Location branch; any other code but 200 is
					// returned without reading the body, e.g. 503 gives HttpResponse(503, null,
					// 0).
					if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
						if (responseCode != 200) {
							return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
						}
						// The reply is decompressed only when the server's Content-Encoding is
						// gzip; otherwise the plain stream is read as is.
						try (InputStream inputStream = connection.getInputStream();
								InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
										? new GZIPInputStream(inputStream)
										: inputStream) {
							// Only nextRequestWaitMillis is kept from the parsed reply, returned
							// as the third HttpResponse value alongside status 200.
							long nextRequestWaitMillis = ((AutoValue_LogResponse) LogResponse
									.fromJson(new BufferedReader(new InputStreamReader(responseStream)))).nextRequestWaitMillis;
							return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
						}
					}
					// Reached only for 301, 302 and 307; the URL is built from the Location
					// header.
					String location = connection.getHeaderField("Location");
					return new CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
				}
				default: {
					// Groups cursor rows by the long in column 0; each id maps to a set of
					// Metadata built from columns 1 and 2, e.g. rows (7,a,b), (7,c,d), (9,e,f)
					// give 7 with two entries and 9 with one.
					Map entriesById = (Map) this.target;
					Cursor cursor = (Cursor) input;
					while (cursor.moveToNext()) {
						long id = cursor.getLong(0);
						// The id is boxed to Long for the lookup, so existing sets are found only
						// under Long keys; an id seen for the first time gets a new HashSet stored
						// in the map before its entry is added.
						Set entries = (Set) entriesById.get(id);
						if (entries == null) {
							entries = new HashSet<>();
							entriesById.put(id, entries);
						}
						entries.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
					}
					// The result lives in the mutated target map, not in the return value.
					return null;
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Called with the provider once a deferred component is available: kind 14 stores a native
	 * Crashlytics component, 17 an App Check token provider, and the default (18 from its
	 * constructor) an auth provider, each through set on the target's holder field.
	 */
	@Override
	public void handle(Provider provider) {
		switch (kind) {
			case 14: {
				CrashlyticsNativeComponentDeferredProxy nativeComponentProxy =
						(CrashlyticsNativeComponentDeferredProxy) this.target;
				// The debug line is written only when the FirebaseCrashlytics tag is loggable at
				// DEBUG.
				if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
					Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
				}
				nativeComponentProxy.availableNativeComponent.set((CrashlyticsNativeComponent) provider.get());
				return;
			}
			case 17:
				((AndroidAppCheckTokenProvider) this.target).internalAppCheck
						.set((InternalAppCheckTokenProvider) provider.get());
				return;
			default:
				((AndroidAuthTokenProvider) this.target).internalAuth.set((InternalAuthProvider) provider.get());
				return;
		}
	}

	/**
	 * Runs as a critical section: kind 9 returns the store's cleanUp result, while the default
	 * (10) schedules each active transport context and returns null.
	 */
	@Override
	public Object execute() {
		switch (kind) {
			case 9:
				return ((EventStore) this.target).cleanUp();
			default: {
				WorkInitializer initializer = (WorkInitializer) this.target;
				for (TransportContext transportContext : initializer.store.loadActiveContexts()) {
					// Each context is scheduled with 1 as the second argument; an empty context
					// list schedules nothing.
					initializer.scheduler.schedule(transportContext, 1);
				}
				return null;
			}
		}
	}

	/**
	 * Observer for three kinds: 3 clears the confirmation code field, 22 refreshes and scrolls the
	 * chat list, and the default (23) rebinds the order item list.
	 */
	@Override
	public void onChanged(Object value) {
		switch (kind) {
			case 3: {
				SubmitConfirmationCodeFragment fragment = (SubmitConfirmationCodeFragment) this.target;
				Resource resource = (Resource) value;
				// Only a FAILURE resource clears the field; any other state leaves the typed code
				// in place.
				if (resource.mState == State.FAILURE) {
					fragment.mConfirmationCodeEditText.setText("");
				}
				return;
			}
			case 22: {
				ChatActivity chatActivity = (ChatActivity) this.target;
				// The adapter is read twice and each read is null-checked, so a list with no
				// adapter is skipped without refresh or scroll.
				RecyclerView.Adapter adapter = chatActivity.binding.messageList.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				int itemCount = 0;
				RecyclerView.Adapter currentAdapter = chatActivity.binding.messageList.getAdapter();
				if (currentAdapter != null) {
					itemCount = currentAdapter.getItemCount();
				}
				// Move to the last message
				if (itemCount > 0) {
					// Positions are zero based, so with 5 messages the scroll target is 4; with
					// none there is no scroll.
					itemCount--;
					chatActivity.binding.messageList.smoothScrollToPosition(itemCount);
				}
				return;
			}
			default: {
				OrderDetailActivity activity = (OrderDetailActivity) this.target;
				List orderItems = (List) value;
				// The empty view is hidden even when the new list is empty; that case is reported
				// by a toast instead.
				activity.binding.emptyView.setVisibility(View.GONE);
				// Each list gets a new adapter, so the items shown are always the latest ones.
				activity.binding.itemsList.setAdapter(new OrderItemsAdapter(orderItems));
				// notifyDataSetChanged runs on the adapter just set.
				RecyclerView.Adapter adapter = activity.binding.itemsList.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// For an empty list, any toast still held in ToastHolder is cancelled first so
				// only one message shows, then the new toast is stored there and shown.
				if (orderItems.isEmpty()) {
					Toast previousToast = ToastHolder.toast;
					if (previousToast != null) {
						previousToast.cancel();
					}
					ToastHolder.toast = null;
					Toast toast = Toast.makeText(activity, activity.getString(R.string.naoPossivelRecuperar), Toast.LENGTH_SHORT);
					ToastHolder.toast = toast;
					if (toast != null) {
						toast.show();
					}
				}
				return;
			}
		}
	}

	/**
	 * Serves only kind 7: turns the save task into one resource on the view model's mOperation,
	 * success carrying mResponse and failure carrying a FirebaseUiException.
	 */
	@Override
	public void onComplete(Task task) {
		SmartLockHandler viewModel = (SmartLockHandler) this.target;
		Resource resource;
		if (task.isSuccessful()) {
			resource = Resource.forSuccess(viewModel.mResponse);
		} else {
			FirebaseUiException exception;
			// A resolvable failure is wrapped in a PendingIntentRequiredException carrying its
			// status resolution; any other exception is logged and wrapped as a generic save
			// error.
			if (task.getException() instanceof ResolvableApiException) {
				ResolvableApiException apiException = (ResolvableApiException) task.getException();
				exception = new PendingIntentRequiredException(apiException.mStatus.resolution, 100);
			} else {
				Log.w("SmartLockViewModel", "Non-resolvable exception: " + task.getException());
				exception = new FirebaseUiException(0, "Error when saving credential.", task.getException());
			}
			resource = Resource.forFailure(exception);
		}
		viewModel.mOperation.setValue(resource);
	}

	/**
	 * Failure listener for four kinds: 0 finishes the kickoff activity as cancelled with an error
	 * intent, 1 and 5 post a failed resource, and the default (6) goes to the phone handler.
	 */
	@Override
	public void onFailure(Exception e) {
		switch (kind) {
			case 0: {
				((KickoffActivity) this.target)
						.finish(Activity.RESULT_CANCELED, IdpResponse.getErrorIntent(new FirebaseUiException(2, e)));
				return;
			}
			case 1: {
				((RemoteSignInHandler) this.target).mOperation.setValue(Resource.forFailure(e));
				return;
			}
			case 5: {
				((EmailOperationHandler) this.target).mOperation.setValue(Resource.forFailure(e));
				return;
			}
			default: {
				PhoneProviderResponseHandler handler = (PhoneProviderResponseHandler) this.target;
				// A user collision goes to handleMergeFailure with its updated credential. Every other
				// exception is posted as a failed resource.
				if (e instanceof FirebaseAuthUserCollisionException) {
					handler.handleMergeFailure(((FirebaseAuthUserCollisionException) e).updatedCredential);
				} else {
					handler.mOperation.setValue(Resource.forFailure(e));
				}
				return;
			}
		}
	}

	/**
	 * Continuation for three kinds: 4 links a credential after sign-in, 15 clears stored report
	 * files for an enqueued session, and the default (16) counts down a latch.
	 */
	@Override
	public Object then(Task task) {
		switch (kind) {
			case 4: {
				AuthCredential credential = (AuthCredential) this.target;
				// On success the result's user is linked with the target credential and that new
				// task is returned; on failure the incoming task itself is returned, so its
				// exception continues down the chain.
				return task.isSuccessful()
						? ((AuthResult) task.getResult()).getUser().linkWithCredential(credential)
						: task;
			}
			case 15: {
				SessionReportingCoordinator coordinator = (SessionReportingCoordinator) this.target;
				// Stays false unless the task succeeded; the boolean is boxed as the
				// continuation's result.
				boolean enqueued = false;
				if (task.isSuccessful()) {
					CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
					String message = "Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId();
					if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
						Log.d("FirebaseCrashlytics", message, null);
					}
					CrashlyticsReportPersistence persistence = coordinator.reportPersistence;
					// Files are matched by session id across the reports, priority reports and
					// native reports directories, then combined into one list.
					SessionFileFilter sessionFilter = new SessionFileFilter(report.getSessionId());
					// Remove the stored files of the enqueued session
					for (File file : CrashlyticsReportPersistence.combineReportFiles(
							CrashlyticsReportPersistence.getFilesInDirectory(persistence.reportsDirectory, sessionFilter),
							CrashlyticsReportPersistence.getFilesInDirectory(persistence.priorityReportsDirectory,
									sessionFilter),
							CrashlyticsReportPersistence.getFilesInDirectory(persistence.nativeReportsDirectory,
									sessionFilter))) {
						// The result of delete is ignored, so a file that cannot be removed does
						// not turn the result false.
						file.delete();
					}
					enqueued = true;
				} else {
					Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
							task.getException());
				}
				return enqueued;
			}
			default: {
				((CountDownLatch) this.target).countDown();
				return null;
			}
		}
	}

	/**
	 * Returns true for every item, which the navigation view takes as showing that item as
	 * selected.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Drawer of the products screen (kind 21): each item id is an option code.
		((ProductsActivity) this.target).onMenuOptionSelected(item.getItemId());
		return true;
	}

	/**
	 * Handles two popup items whose ids are string resource ids; any other id returns false so the
	 * click stays unhandled, and both handled items return true.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		ProductDetailActivity activity = (ProductDetailActivity) this.target;
		int itemId = item.getItemId();
		if (itemId == R.string.addLista) {
			boolean loggedIn = false;
			// A null store counts as logged out, which asks for an auth provider instead of
			// showing the lists dialog.
			PreferencesStore store = CaltanorApplication.getDatabase();
			if (store != null) {
				loggedIn = store.getBoolean("LOGGED");
			}
			if (loggedIn) {
				activity.showListsDialog();
			} else {
				activity.requestAuthProvider();
			}
		} else {
			if (itemId != R.string.addPref) {
				return false;
			}
			// The product is the one on the current view pager page, e.g. page 2 picks element 2
			// of getProducts().
			Product product = activity.getProducts().get(activity.binding.viewPager.getCurrentItem());
			// Preferences can be edited only for a product already in the cart; an amount of 0
			// shows the error toast instead.
			if (product.getAmountInCart() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity,
						R.style.AppCompatAlertDialogStyle);
				builder.setTitle(R.string.preferences);
				EditText text = new EditText(activity);
				text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				// The field starts with the preference stored in the cart for this product, and
				// the confirm listener receives both the field and the product.
				text.setText(CartManager.Companion.getInstance().getPreference(product));
				builder.setView(text);
				builder.setPositiveButton(R.string.confirmar, new PreferencesConfirmListener(text, product));
				builder.setNegativeButton(R.string.cancelar, DismissClickListener.CANCEL_DETAIL);
				builder.show();
			} else {
				// Same single-toast sequence as for an empty order list, with the cart error
				// message.
				Toast previousToast = ToastHolder.toast;
				if (previousToast != null) {
					previousToast.cancel();
				}
				ToastHolder.toast = null;
				Toast toast = Toast.makeText(activity, activity.getString(R.string.erroProdutoPrecisaConstarCarrinho),
						Toast.LENGTH_SHORT);
				ToastHolder.toast = toast;
				if (toast != null) {
					toast.show();
				}
			}
		}
		return true;
	}

	/**
	 * Serves kind 2: pressing done on the keyboard calls the fragment's onNext.
	 */
	@Override
	public void onDonePressed() {
		((CheckPhoneNumberFragment) this.target).onNext();
	}

	/**
	 * Each constructor fixes kind from its parameter type; overloads are chosen at compile time,
	 * so the argument's static type decides the kind.
	 */
	public TaskDispatcher(CheckPhoneNumberFragment target) {
		kind = 2;
		this.target = target;
	}

	public TaskDispatcher(SubmitConfirmationCodeFragment target) {
		kind = 3;
		this.target = target;
	}

	public TaskDispatcher(KickoffActivity target) {
		kind = 0;
		this.target = target;
	}

	public TaskDispatcher(ProductDetailActivity target) {
		kind = 19;
		this.target = target;
	}

	public TaskDispatcher(ProductListReminderConfigActivity target) {
		kind = 20;
		this.target = target;
	}

	public TaskDispatcher(ProductsActivity target) {
		kind = 21;
		this.target = target;
	}

	public TaskDispatcher(ChatActivity target) {
		kind = 22;
		this.target = target;
	}

	public TaskDispatcher(OrderDetailActivity target) {
		kind = 23;
		this.target = target;
	}

	public TaskDispatcher(WorkInitializer target) {
		kind = 10;
		this.target = target;
	}

	public TaskDispatcher(EventStore target) {
		kind = 9;
		this.target = target;
	}

	public TaskDispatcher(EmailOperationHandler target) {
		kind = 5;
		this.target = target;
	}

	public TaskDispatcher(AndroidAppCheckTokenProvider target) {
		kind = 17;
		this.target = target;
	}

	public TaskDispatcher(AndroidAuthTokenProvider target) {
		kind = 18;
		this.target = target;
	}

	/**
	 * Any Map selects kind 13, which apply fills from a cursor; the map must accept Long keys and
	 * Set values.
	 */
	public TaskDispatcher(Map target) {
		kind = 13;
		this.target = target;
	}

	public TaskDispatcher(CountDownLatch target) {
		kind = 16;
		this.target = target;
	}

	public TaskDispatcher(PhoneProviderResponseHandler target) {
		kind = 6;
		this.target = target;
	}

	public TaskDispatcher(SmartLockHandler target) {
		kind = 7;
		this.target = target;
	}

	public TaskDispatcher(AuthCredential target) {
		kind = 4;
		this.target = target;
	}

	public TaskDispatcher(CrashlyticsNativeComponentDeferredProxy target) {
		kind = 14;
		this.target = target;
	}

	public TaskDispatcher(SessionReportingCoordinator target) {
		kind = 15;
		this.target = target;
	}

	public TaskDispatcher(RemoteSignInHandler target) {
		kind = 1;
		this.target = target;
	}

	public TaskDispatcher(CctTransportBackend target) {
		kind = 8;
		this.target = target;
	}

	/** Rethrows any throwable without declaring it. */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so nothing is checked at run time and the throwable leaves as
		// itself; the RuntimeException return is never produced and only lets callers write throw
		// sneakyThrow(...) so the compiler sees that path end.
		throw (T) thrown;
	}
}
