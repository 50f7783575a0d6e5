// Stand-in for the AppMetrica SDK.
package com.yandex.metrica;

public class YandexMetricaConfig {
    private final String apiKey;

    private YandexMetricaConfig(String key) { apiKey = key; }
    public static Builder newConfigBuilder(String apiKey) { return new Builder(apiKey); }
    public String getApiKey() { return apiKey; }

    public static class Builder {
        private final String apiKey;

        private Builder(String key) { apiKey = key; }
        public YandexMetricaConfig build() { return new YandexMetricaConfig(apiKey); }
    }
}
