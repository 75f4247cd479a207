/*
 * Mutable holder with no logic. Its boxed Boolean and Integer fields start as null, unlike
 * primitives.
 */
package app.flow.ops;

public final class ProfileDraft {
    public String title;
    public String summary;
    public String imageUrl;
    public String iconUrl;
    public PendingAuthResult status;
    public String notes;
    public Boolean enabled;
    public Boolean visible;
    public Boolean hidden;
    public Integer priority;
    public Integer order;
}
