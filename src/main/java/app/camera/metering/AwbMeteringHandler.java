package app.camera.metering;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import app.logging.Logger;

import app.camera.action.MeteringTarget;

/**
 * AwbMeteringHandler sets the auto white balance metering region, if one is given
 * and the camera supports AWB regions, and then completes.
 */
public class AwbMeteringHandler extends MeteringHandler {
    private static final Logger log = Logger.create(AwbMeteringHandler.class.getSimpleName());

    public AwbMeteringHandler() {
        super(true);
    }

    @Override
    protected void applyAwbRegion(MeteringTarget target, MeteringRectangle rect) {
        log.write("onStarted:", "with area:", rect);

        // A camera that lacks this characteristic reads as 0 and gets no AWB region.
        Integer maxRegionsAwb = readCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);

        if (rect != null && maxRegionsAwb > 0) {
            target.getBuilder(this)
                    .set(CaptureRequest.CONTROL_AWB_REGIONS, new MeteringRectangle[] { rect });
            target.applyBuilder(this);
        }

        // Runs whether or not a region was applied, so a null rect or an unsupported camera still
        // completes.
        setState(Integer.MAX_VALUE);
    }
}
