/*
 * Runs under MyApplication and checks that getInstance returns the very application Robolectric
 * created. That application is its own context and has a package name.
 */
package com.calnetor.uniplugin_zhiyan.common.other;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyApplicationTest {
    @Test
    public void theRunningApplicationIsTheInstanceAndHasItsContext() {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(application, MyApplication.getInstance());
        assertSame(application, application.getApplicationContext());
        assertNotNull(MyApplication.getInstance().getPackageName());
    }
}
