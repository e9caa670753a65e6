/*
 * Persists one version string as a SugarRecord row; the empty constructor lets the ORM build
 * instances when it loads rows.
 */
package es.melvono.ahorcadoPeliculas.models;

import com.orm.SugarRecord;

public class ConfigFileVersion extends SugarRecord<ConfigFileVersion> {

    private String version;

    public ConfigFileVersion() {
    }

    public ConfigFileVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

}
