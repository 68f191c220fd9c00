// Stands in for the Facebook platform service client under its shrunk name (a bound Facebook app; none is here).
package com.facebook.login;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

public class m_2 implements ServiceConnection {
    public final Context a;
    /** The reply message's "what". */
    public final int g;
    public Bundle result;

    public m_2(Context context, int replyMessage) {
        this.a = context;
        this.g = replyMessage;
    }

    /** The service's reply (null on error). */
    public void a(Bundle reply) {
        result = reply;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
