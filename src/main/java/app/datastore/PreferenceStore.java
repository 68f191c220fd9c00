/*
 * Wraps a preferences data store for the given name and offers a blocking way to edit it. The
 * constructor builds the store under a double-checked lock on the zw holder: from the application
 * context it sets up file storage, a serializer, migrations from storeFunction and a scope on the
 * default dispatcher. updateData wraps the caller's block in a PreferenceEditLambda and runs it
 * with runBlocking, so the calling thread waits until the edit finishes.
 */
package app.datastore;

import coroutines.DispatcherHolder;
import coroutines.ParentJob;
import coroutines.ErrorReporter;

import android.content.Context;

import com.bumptech.glide.f_2;
import com.google.android.gms.internal.ads.Zw;

import java.util.List;

import datastore.CoordinatorProducer;
import datastore.FileStorageBackend;
import datastore.MigrationInit;
import datastore.StoreCore;

import continuations.ExceptionHandler;

import runtime.NoReceiver;
import runtime.NullChecks;
import runtime.PropertyReference;

import adapters.ProducerAdapter;
import functions.UnaryFunction;
import handlers.IndexedHandler;
import preferences.MutablePrefs;
import preferences.PrefsDataStore;
import preferences.PrefsSerializer;
import producers.FileProducer;
import properties.PropertyDescriptor;
import scheduling.DefaultDispatcher;
import scheduling.IoDispatcher;
import scopes.CoroutineContextScope;

import utils.SyncBase;

public final class PreferenceStore {

	public final ThreadLocal threadLocal;

	public final String name;

	public final PrefsDataStore store;

	/**
	 * Descriptor of the dataStore delegate property; the constructor checks it is not null before
	 * reading the holder.
	 */
	public static final PropertyDescriptor[] delegates = {
			new PropertyReference(NoReceiver.INSTANCE, PreferenceStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0)

	};


	public PreferenceStore(Context context, String name) {
		super();

		PrefsDataStore create;
		NullChecks.checkParameter(context, "context");
		NullChecks.checkParameter(name, "name");

		this.name = name;
		this.threadLocal = new ThreadLocal();
		StoreFunction storeFunction = new StoreFunction(0, this);
		IoDispatcher ioDispatcher = DispatcherHolder.io;
		// Combines the default dispatcher with a new parent job; this same scope goes to both the
		// holder and StoreCore.
		CoroutineContextScope dispatcher_MainImmediate = ErrorReporter.createScope(f_2.m(DefaultDispatcher.INSTANCE, new ParentJob(null)));
		Zw zw = new Zw(name, storeFunction, dispatcher_MainImmediate);
		NullChecks.checkParameter(delegates[0], "property");
		// The unlocked read avoids locking once a store is set, and the second read under the lock
		// stops two threads from both building one.
		PrefsDataStore existingStore = (PrefsDataStore) zw.c;

		if (existingStore == null) {
			synchronized (zw.d) {
				PrefsDataStore lockedStore = (PrefsDataStore) zw.c;

				if (lockedStore == null) {
					// The application context is used so that the store does not keep the
					// passed-in context.
					Context applicationContext = context.getApplicationContext();
					NullChecks.checkExpression(applicationContext, "applicationContext");
					// The list that storeFunction returns feeds MigrationInit, which StoreCore
					// applies.
					List invoke = (List) storeFunction.invoke(applicationContext);
					FileProducer fileProducer = new FileProducer(6, applicationContext, zw);
					Object sharedState = FileStorageBackend.SHARED;
					PrefsSerializer serializer = PrefsSerializer.INSTANCE;
					ProducerAdapter producerAdapter = new ProducerAdapter(3, fileProducer);
					CoordinatorProducer coordinatorProducer = CoordinatorProducer.DEFAULT;
					FileStorageBackend storage = new FileStorageBackend(serializer, coordinatorProducer, producerAdapter);
					IndexedHandler function1 = new IndexedHandler(7);
					List migrations = SyncBase.listOf(new MigrationInit(invoke, null));
					StoreCore storeCore = new StoreCore(storage, migrations, function1, dispatcher_MainImmediate);

					PrefsDataStore innerStore = new PrefsDataStore(storeCore);
					// Only this outer wrapper is kept, both in the holder and in store.
					create = new PrefsDataStore(innerStore);
					zw.c = create;
				} else {
					create = lockedStore;
				}
			}
		} else {
			create = existingStore;
		}
		store = create;
	}

	public final void updateData(UnaryFunction block) {
		PreferenceEditLambda editLambda = new PreferenceEditLambda(this, block, null);

		// Blocks until the edit completes; on the main thread this stalls the UI for that time.
		MutablePrefs result = (MutablePrefs) ErrorReporter.runBlocking(ExceptionHandler.INSTANCE, editLambda);
	}
}
