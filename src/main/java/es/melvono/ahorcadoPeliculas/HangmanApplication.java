/*
 * Sets up the app process: after SugarApp's own setup, it configures the SimpleFacebook library
 * once with an app id, namespace and a publish permission.
 */
package es.melvono.ahorcadoPeliculas;

import com.orm.SugarApp;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;

public class HangmanApplication extends SugarApp {
    @Override
    public void onCreate() {
        super.onCreate();
        setupFacebook();
    }

    private void setupFacebook() {
        Permission[] permissions = new Permission[] {
                Permission.PUBLISH_ACTION};

        SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
                .setAppId("YOUR_FACEBOOK_APP_ID")
                .setNamespace("ahorcadopeliculas")
                .setPermissions(permissions)
                .build();

        // This runs in the application's onCreate, before any activity calls
        // SimpleFacebook.getInstance, so every activity gets this configuration.
        SimpleFacebook.setConfiguration(configuration);
    }
}
