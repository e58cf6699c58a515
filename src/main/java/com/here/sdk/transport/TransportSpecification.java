package com.here.sdk.transport;

import com.here.NativeBase;

/**
 * The definition of properties and characteristics of how a given transport mode is being used.
 */
public final class TransportSpecification {
    
    /**
     * The used transport mode.
     */
    public TransportMode transportMode;

    /**
     * Additional vehicle parameters for this transport specification.
     */
    public VehicleSpecification vehicleSpecification;

    /**
     * Additional pedestrian parameters for this transport specification.
     */
    public PedestrianSpecification pedestrianSpecification;

    /**
     * Additional taxi parameters for this transport specification.
     */
    public TaxiSpecification taxiSpecification;

    /**
     * Additional scooter parameters for this transport specification.
     */
    public ScooterSpecification scooterSpecification;

    /**
     * Defaults to CAR with every per-mode specification null. Nothing here ties transportMode to
     * which specification is set, so a CAR value with a taxiSpecification is accepted as is.
     */
    public TransportSpecification() {
        this.transportMode = TransportMode.CAR;
        this.vehicleSpecification = null;
        this.pedestrianSpecification = null;
        this.taxiSpecification = null;
        this.scooterSpecification = null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TransportSpecification))
            return false;
        TransportSpecification o = (TransportSpecification) other;
        // All five fields take part. A null specification equals only another null one.
        return java.util.Objects.equals(transportMode, o.transportMode) &&
        java.util.Objects.equals(vehicleSpecification, o.vehicleSpecification) &&
        java.util.Objects.equals(pedestrianSpecification, o.pedestrianSpecification) &&
        java.util.Objects.equals(taxiSpecification, o.taxiSpecification) &&
        java.util.Objects.equals(scooterSpecification, o.scooterSpecification);
    }

    @Override
    public int hashCode() {
        int result = 7;
        // Same fields in the same order as equals, each null adding 0, so equal specifications
        // hash alike.
        result = 31 * result + (transportMode != null ? transportMode.hashCode() : 0);
        result = 31 * result + (vehicleSpecification != null ? vehicleSpecification.hashCode() : 0);
        result = 31 * result + (pedestrianSpecification != null ? pedestrianSpecification.hashCode() : 0);
        result = 31 * result + (taxiSpecification != null ? taxiSpecification.hashCode() : 0);
        result = 31 * result + (scooterSpecification != null ? scooterSpecification.hashCode() : 0);
        return result;
    }

    /**
     * A builder for a BUS transport specification.
     */
    public static final class BusBuilder extends NativeBase {
        
        /**
         * Java requires this(...) to come first, so the handle from make() is already passed to
         * NativeBase before cacheThisInstance runs.
         */
        public BusBuilder() {
            this(make(), null);
            cacheThisInstance();
        }

        private native void cacheThisInstance();

        /**
         * The disposer is created inside the super call, so it has no enclosing builder instance.
         * Holding it does not keep this builder reachable.
         */
        protected BusBuilder(long handle, Object releaseHelper) {
            super(handle,
                    new Disposer() {
                        @Override
                        public void disposeNative(long handle) {
                            // Only the handle is passed, which is why disposeNativeHandle is
                            // static rather than an instance method.
                            disposeNativeHandle(handle);
                        }
                    });
        }

        /**
         * Allocates the native builder and returns its handle for NativeBase.
         */
        private static native long make();

        private static native void disposeNativeHandle(long handle);

        /**
         * Applies a given vehicle specification to this transport specification.
         *
         * @param vehicleSpecification The vehicle specification to apply.
         * @return The transport specification builder with the applied vehicle specification.
         */
        public native BusBuilder withVehicleSpecification(VehicleSpecification vehicleSpecification);

        /**
         * Constructs the transport specification.
         * @return The transport specification.
         */
        public native TransportSpecification build();
    }

    /**
     * A builder for a TAXI transport specification.
     */
    public static final class TaxiBuilder extends NativeBase {
        
        /**
         * Same order as BusBuilder: the handle from make() reaches NativeBase before
         * cacheThisInstance runs.
         */
        public TaxiBuilder() {
            this(make(), null);
            cacheThisInstance();
        }

        private native void cacheThisInstance();

        /**
         * The disposer captures no builder instance and frees the handle only through the static
         * disposeNativeHandle.
         */
        protected TaxiBuilder(long handle, Object releaseHelper) {
            super(handle,
                    new Disposer() {
                        @Override
                        public void disposeNative(long handle) {
                            disposeNativeHandle(handle);
                        }
                    });
        }

        private static native long make();

        private static native void disposeNativeHandle(long handle);

        /**
         * Applies a given vehicle specification to this transport specification.
         *
         * @param vehicleSpecification The vehicle specification to apply.
         * @return The transport specification builder with the applied vehicle specification.
         */
        public native TaxiBuilder withVehicleSpecification(VehicleSpecification vehicleSpecification);

        /**
         * Applies a given taxi specification to this transport specification.
         *
         * @param taxiSpecification The taxi specification to apply.
         * @return The transport specification builder with the applied taxi specification.
         */
        public native TaxiBuilder withTaxiSpecification(TaxiSpecification taxiSpecification);

        /**
         * Constructs the transport specification.
         * @return The transport specification.
         */
        public native TransportSpecification build();
    }

    /**
     * A builder for a PEDESTRIAN transport specification.
     */
    public static final class PedestrianBuilder extends NativeBase {
        
        /**
         * Same order as BusBuilder: the handle from make() reaches NativeBase before
         * cacheThisInstance runs.
         */
        public PedestrianBuilder() {
            this(make(), null);
            cacheThisInstance();
        }

        private native void cacheThisInstance();

        /**
         * The disposer captures no builder instance and frees the handle only through the static
         * disposeNativeHandle.
         */
        protected PedestrianBuilder(long handle, Object releaseHelper) {
            super(handle,
                    new Disposer() {
                        @Override
                        public void disposeNative(long handle) {
                            disposeNativeHandle(handle);
                        }
                    });
        }

        private static native long make();

        private static native void disposeNativeHandle(long handle);

        /**
         * Applies a given pedestrian specification to this transport specification.
         *
         * @param pedestrianSpecification The pedestrian specification to apply.
         * @return The transport specification builder with the applied pedestrian specification.
         */
        public native PedestrianBuilder withPedestrianSpecification(PedestrianSpecification pedestrianSpecification);

        /**
         * Constructs the transport specification.
         * @return The transport specification.
         */
        public native TransportSpecification build();
    }

    /**
     * A builder for a TRUCK transport specification.
     */
    public static final class TruckBuilder extends NativeBase {
        
        /**
         * Same order as BusBuilder: the handle from make() reaches NativeBase before
         * cacheThisInstance runs.
         */
        public TruckBuilder() {
            this(make(), null);
            cacheThisInstance();
        }

        private native void cacheThisInstance();

        /**
         * The disposer captures no builder instance and frees the handle only through the static
         * disposeNativeHandle.
         */
        protected TruckBuilder(long handle, Object releaseHelper) {
            super(handle,
                    new Disposer() {
                        @Override
                        public void disposeNative(long handle) {
                            disposeNativeHandle(handle);
                        }
                    });
        }

        private static native long make();

        private static native void disposeNativeHandle(long handle);

        /**
         * Applies a given vehicle specification to this transport specification.
         *
         * @param vehicleSpecification The vehicle specification to apply.
         * @return The transport specification builder with the applied vehicle specification.
         */
        public native TruckBuilder withVehicleSpecification(VehicleSpecification vehicleSpecification);

        /**
         * Constructs the transport specification.
         * @return The transport specification.
         */
        public native TransportSpecification build();
    }

    /**
     * A builder for a BICYCLE transport specification.
     */
    public static final class BicycleBuilder extends NativeBase {
        
        /**
         * This builder has no with-methods, so build() works only from the state created by
         * make(). The handle reaches NativeBase before cacheThisInstance runs.
         */
        public BicycleBuilder() {
            this(make(), null);
            cacheThisInstance();
        }

        private native void cacheThisInstance();

        /**
         * The disposer captures no builder instance and frees the handle only through the static
         * disposeNativeHandle.
         */
        protected BicycleBuilder(long handle, Object releaseHelper) {
            super(handle,
                    new Disposer() {
                        @Override
                        public void disposeNative(long handle) {
                            disposeNativeHandle(handle);
                        }
                    });
        }

        private static native long make();

        private static native void disposeNativeHandle(long handle);

        /**
         * Constructs the transport specification.
         * @return The transport specification.
         */
        public native TransportSpecification build();
    }

    /**
     * A builder for a CAR transport specification.
     */
    public static final class CarBuilder extends NativeBase {
        
        /**
         * Same order as BusBuilder: the handle from make() reaches NativeBase before
         * cacheThisInstance runs.
         */
        public CarBuilder() {
            this(make(), null);
            cacheThisInstance();
        }

        private native void cacheThisInstance();

        /**
         * The disposer captures no builder instance and frees the handle only through the static
         * disposeNativeHandle.
         */
        protected CarBuilder(long handle, Object releaseHelper) {
            super(handle,
                    new Disposer() {
                        @Override
                        public void disposeNative(long handle) {
                            disposeNativeHandle(handle);
                        }
                    });
        }

        private static native long make();

        private static native void disposeNativeHandle(long handle);

        /**
         * Applies a given vehicle specification to this transport specification.
         *
         * @param vehicleSpecification The vehicle specification to apply.
         * @return The transport specification builder with the applied vehicle specification.
         */
        public native CarBuilder withVehicleSpecification(VehicleSpecification vehicleSpecification);

        /**
         * Constructs the transport specification.
         * @return The transport specification.
         */
        public native TransportSpecification build();
    }

    /**
     * A builder for a PRIVATE_BUS transport specification.
     */
    public static final class PrivateBusBuilder extends NativeBase {
        
        /**
         * Same order as BusBuilder: the handle from make() reaches NativeBase before
         * cacheThisInstance runs.
         */
        public PrivateBusBuilder() {
            this(make(), null);
            cacheThisInstance();
        }

        private native void cacheThisInstance();

        /**
         * The disposer captures no builder instance and frees the handle only through the static
         * disposeNativeHandle.
         */
        protected PrivateBusBuilder(long handle, Object releaseHelper) {
            super(handle,
                    new Disposer() {
                        @Override
                        public void disposeNative(long handle) {
                            disposeNativeHandle(handle);
                        }
                    });
        }

        private static native long make();

        private static native void disposeNativeHandle(long handle);

        /**
         * Applies a given vehicle specification to this transport specification.
         *
         * @param vehicleSpecification The vehicle specification to apply.
         * @return The transport specification builder with the applied vehicle specification.
         */
        public native PrivateBusBuilder withVehicleSpecification(VehicleSpecification vehicleSpecification);

        /**
         * Constructs the transport specification.
         * @return The transport specification.
         */
        public native TransportSpecification build();
    }

    /**
     * A builder for a SCOOTER transport specification.
     */
    public static final class ScooterBuilder extends NativeBase {
        
        /**
         * Same order as BusBuilder: the handle from make() reaches NativeBase before
         * cacheThisInstance runs.
         */
        public ScooterBuilder() {
            this(make(), null);
            cacheThisInstance();
        }

        private native void cacheThisInstance();

        /**
         * The disposer captures no builder instance and frees the handle only through the static
         * disposeNativeHandle.
         */
        protected ScooterBuilder(long handle, Object releaseHelper) {
            super(handle,
                    new Disposer() {
                        @Override
                        public void disposeNative(long handle) {
                            disposeNativeHandle(handle);
                        }
                    });
        }

        private static native long make();

        private static native void disposeNativeHandle(long handle);

        /**
         * Applies a given vehicle specification to this transport specification.
         *
         * @param vehicleSpecification The vehicle specification to apply.
         * @return The transport specification builder with the applied vehicle specification.
         */
        public native ScooterBuilder withVehicleSpecification(VehicleSpecification vehicleSpecification);

        /**
         * Applies a given scooter specification to this transport specification.
         *
         * @param scooterSpecification The scooter specification to apply.
         * @return The transport specification builder with the applied scooter specification.
         */
        public native ScooterBuilder withScooterSpecification(ScooterSpecification scooterSpecification);

        /**
         * Constructs the transport specification.
         * @return The transport specification.
         */
        public native TransportSpecification build();
    }
}
