package payment.spay;

public final class DefaultFeatureHandler implements ResultHandler {
    @Override
    public final Object resolve(FeaturePayload payload) {
        return Boolean.TRUE;
    }

    @Override
    public final void apply(FeatureResult result) {
    }
}
