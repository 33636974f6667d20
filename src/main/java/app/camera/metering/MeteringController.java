/*
 * Combines the AE, AF and AWB metering handlers, passed in that order, into one strategy that is
 * built once at construction and returned unchanged by every getStrategy call.
 */
package app.camera.metering;

import app.camera.action.MeteringHandlerBase;
import app.camera.action.MeteringStrategies;
import app.camera.action.MeteringStrategy;

public class MeteringController extends MeteringHandlerBase {
    private final MeteringStrategy strategy;

    public MeteringController() {
        strategy = MeteringStrategies.combine(
                new AeMeteringHandler(),
                new AfMeteringHandler(),
                new AwbMeteringHandler()
        );
    }

    @Override
    public MeteringStrategy getStrategy() {
        return strategy;
    }
}
