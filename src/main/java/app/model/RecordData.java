/*
 * Holds one record as a flat set of public, mutable fields that callers read and write directly,
 * with no methods or checks.
 */
package app.model;

public final class RecordData implements Cloneable {

    /**
     * Every string field starts as an empty string rather than null, and the numeric and boolean
     * fields start at zero or false.
     */
    public String title = "";
    public String author = "";
    public String description = "";
    public String category = "";
    public String url = "";
    public String path = "";
    public String host = "";
    public String token = "";
    public String email = "";
    public int count = 0;
    public String label = "";
    public long timestamp = 0;
    public int priority = 0;
    public boolean enabled = false;
    public String region = "";
    public String locale = "";
    public String version = "";
    public long sizeBytes = 0;
    public int level = 0;
}
