/*
 * Stand-in for SimpleFacebook's configuration (a sign-in service, not rebuilt): the app id,
 * namespace and permissions it is given.
 */
package com.sromku.simple.fb;

public class SimpleFacebookConfiguration {

    /**
     * This stub has no getters, so these values can be set but never read back, unlike the real
     * configuration, which exposes them.
     */
    private String appId;
    private String namespace;
    private Permission[] permissions = new Permission[0];

    private SimpleFacebookConfiguration() {
    }

    public static class Builder {
        private final SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration();

        public Builder setAppId(String appId) {
            configuration.appId = appId;
            return this;
        }

        public Builder setNamespace(String namespace) {
            configuration.namespace = namespace;
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            configuration.permissions = permissions;
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return configuration;
        }
    }
}
