package com.elvirel.video.downloader.videodownloader.component_di.component;

import com.elvirel.video.downloader.videodownloader.component_di.module.Activity_Module_model;

import dagger.internal.Preconditions;

/**
 * Builds Activity_all_component. It keeps the module and the AppComponent but exposes nothing,
 * because the interface has no methods.
 */
public final class Dagger_Component implements Activity_all_component {
    private Activity_Module_model activityModule;

    private AppComponent appComponent;

    /**
     * Reached only through Builder.build, which has already checked that both fields are non-null.
     */
    private Dagger_Component(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.activityModule = builder.activityModule;
        this.appComponent = builder.appComponent;
    }

    public static final class Builder {
        public Activity_Module_model activityModule;

        public AppComponent appComponent;

        private Builder() {}

        public Builder activityModule(Activity_Module_model activity_Module_model) {
            // Rejects null right away, so build never sees a null that was passed in explicitly.
            this.activityModule = Preconditions.checkNotNull(activity_Module_model);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both setters must be called first. Either missing value throws IllegalStateException
         * that names the missing type.
         */
        public Activity_all_component build() {
            if (activityModule == null) {
                throw new IllegalStateException(Activity_Module_model.class
                        .getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new Dagger_Component(this);
        }
    }
}
