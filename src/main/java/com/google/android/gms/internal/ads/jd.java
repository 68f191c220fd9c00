package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * One holder serving several roles, chosen by the constructor: the recipe screen's Facebook share
 * manager (b the activity, c its callback manager, d the share dialog, e the recipe being shared)
 * and a view-model provider (b the store, c the factory, d the creation extras).
 */
public final class jd {
    public Object b;
    public Object c;
    public Object d;
    public Object e;

    public jd(Activity activity) {
        this.b = activity;
        this.c = CallbackManager.Factory.create();
        this.d = new ShareDialog(activity);
    }

    public jd(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        this.b = store;
        this.c = factory;
        this.d = extras;
    }

    /** Tells the user of a failed share with the message resource. */
    public static void b(jd manager, int messageRes) {
        Activity activity = (Activity) manager.b;
        Toast.makeText(activity, activity.getString(messageRes), Toast.LENGTH_LONG).show();
    }

    /** The view model of the class stored under the key, created on first request. */
    public ViewModel m(KClass modelClass, String key) {
        ViewModelProvider provider = new ViewModelProvider((ViewModelStore) b, (ViewModelProvider.Factory) c, (CreationExtras) d);
        return provider.get(key, (Class<ViewModel>) JvmClassMappingKt.getJavaClass(modelClass));
    }

    /** The ads reference cleaner role (d holds the ReferenceQueue): cleans up after a collected reference. */
    public void i(app.concurrent.TrackedReference reference) {
        reference.clean();
    }
}
