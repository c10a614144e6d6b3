/*
 * Assembles an ActivityComponent from an ActivityModule and an AppComponent supplied through the
 * nested Builder. build checks that both are set, then the private constructor copies them into
 * fields.
 */
package com.elvirel.video.downloader.videodownloader.component_di.component;

import com.elvirel.video.downloader.videodownloader.component_di.module.ActivityModule;

import dagger.internal.Preconditions;

/**
 * Builds ActivityComponent. It keeps the module and the AppComponent but exposes nothing,
 * because the interface has no methods.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    /**
     * Private, so instances come only through Builder.build, which has already rejected a missing
     * module or component.
     */
    private DaggerActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies the references from the builder. Later changes to the builder's public fields do not
     * reach this component.
     */
    private void initialize(final Builder builder) {
        this.activityModule = builder.activityModule;
        this.appComponent = builder.appComponent;
    }

    public static final class Builder {
        public ActivityModule activityModule;

        public AppComponent appComponent;

        private Builder() {}

        public Builder activityModule(ActivityModule activityModule) {
            // checkNotNull throws at once on null, so a null argument fails here rather than later
            // in build.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ActivityComponent build() {
            // Catches a setter that was never called. The builder fields are public and can be
            // assigned directly, so this check runs again at build time.
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class
                        .getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }
    }
}
