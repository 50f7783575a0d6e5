// Stand-in for the Firebase SDK.
package com.google.firebase;

public class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;
    private final String projectId;

    private FirebaseOptions(Builder b) {
        apiKey = b.apiKey;
        applicationId = b.applicationId;
        projectId = b.projectId;
    }

    public String getApiKey() { return apiKey; }
    public String getApplicationId() { return applicationId; }
    public String getProjectId() { return projectId; }

    public static class Builder {
        private String apiKey;
        private String applicationId;
        private String projectId;

        /**
         * This build accepts unset values; the SDK's builder rejects an empty application ID.
         */
        public FirebaseOptions build() { return new FirebaseOptions(this); }

        public Builder setApiKey(String key) {
            apiKey = key;
            return this;
        }

        public Builder setApplicationId(String id) {
            applicationId = id;
            return this;
        }

        public Builder setProjectId(String id) {
            projectId = id;
            return this;
        }
    }
}
