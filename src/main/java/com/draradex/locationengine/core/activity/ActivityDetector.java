package com.draradex.locationengine.core.activity;

import com.draradex.locationengine.activity.classifier.Classifier;
import com.draradex.locationengine.activity.classifier.ModelClassifier;
import com.draradex.locationengine.activity.classifier.StationaryDetector;
import com.draradex.locationengine.activity.model.ActivityDataArray;
import com.draradex.locationengine.activity.model.ModelFeatures;
import com.draradex.locationengine.core.activity.model.ActivityModel;
import com.draradex.locationengine.sensor.SensorBuffer;
import com.draradex.locationengine.sensor.SensorReading;
import com.draradex.locationengine.service.SensorDataService;
import com.draradex.locationengine.stats.TrajectoryStats;
import com.draradex.logging.ErrorLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Collects the accumulated accelerometer (kind 1), gravity (kind 2) and gyroscope (kind 3)
 * readings into windows of SensorBuffers. Each time an accelerometer buffer is full, the last
 * WINDOWS windows go through the classifiers in order and the result goes to the listeners.
 */
public final class ActivityDetector implements SensorDataService.SensorSampleListener {

    public interface Listener {
        void onActivityData(ActivityDataArray arr);
    }

    /** windows of 20 readings (about 1.3 s at 15 Hz) looked at together: about 5.3 s. */
    public static final int WINDOWS = 4;
    /** readings per accelerometer buffer; SensorBuffer holds this many. */
    public static final int WINDOW_SIZE = 20;
    /** a swing of the magnitude must leave this band around its mean to count (m/s²). */
    static final double BAND = 0.6;
    /** a peak must rise this far above the mean to count as a step (m/s²). */
    static final double STEP_HEIGHT = 1.2;
    /** the spectrum's band edges in Hz. */
    static final double[] BANDS = {0.0, 0.6, 1.4, 2.6, 4.0, 8.0};

    /**
     * Concurrent, because listeners are called outside the detector's lock.
     */
    public Queue<Listener> queue = new ConcurrentLinkedQueue<Listener>();

    final SensorDataService sensorDataService;
    final List<Classifier> classifiers;
    /**
     * Guarded by this; holds at most WINDOWS full windows, oldest first.
     */
    final ArrayList<ActivityDataArray> windows = new ArrayList<ActivityDataArray>();
    ActivityDataArray current;
    boolean started;

    /**
     * The device-holding classifier runs first, so the model classifier can use its finding.
     */
    public ActivityDetector(final ServiceContext context, final ActivityModel model) {
        this.sensorDataService = context.engine.sensorDataService;
        this.classifiers = new ArrayList<Classifier>();
        this.classifiers.add(new StationaryDetector(context));
        this.classifiers.add(new ModelClassifier(context, model));
    }

    /**
     * Clears old windows and resets the classifiers, so a restart never classifies stale readings.
     * The detector registers only once, and before the sensors start, so no early reading is
     * missed.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        windows.clear();
        current = newWindow();
        for (Classifier classifier : classifiers) {
            classifier.reset();
        }
        Queue<SensorDataService.SensorSampleListener> listeners = sensorDataService.sampleListeners;
        if (listeners != null && !listeners.contains(this)) {
            listeners.add(this);
        }
        sensorDataService.start(new HashMap<String, Object>());
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        // After stop, current is null, so readings that still arrive are dropped.
        sensorDataService.stop(new HashMap<String, Object>());
        windows.clear();
        current = null;
        for (Classifier classifier : classifiers) {
            classifier.clear();
        }
    }

    @Override
    public void onSampleStart(SensorReading reading) {
        ActivityDataArray result = null;
        synchronized (this) {
            ActivityDataArray window = current;
            if (window == null) {
                return;
            }
            window.accel.add(reading);
            if (window.accel.size >= WINDOW_SIZE) {
                windows.add(window);
                if (windows.size() > WINDOWS) {
                    windows.remove(0);
                }
                current = newWindow();
                if (windows.size() == WINDOWS) {
                    result = classify();
                }
            }
        }
        // Listeners run outside the lock, so a slow listener does not hold up sensor callbacks.
        // Each result is a new object.
        if (result != null) {
            for (Listener listener : queue) {
                try {
                    listener.onActivityData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLog.log("ActivityDetector", e);
                }
            }
        }
    }

    @Override
    public synchronized void onSampleEnd(SensorReading reading) {
        if (current != null) {
            current.gravity.add(reading);
        }
    }

    @Override
    public synchronized void onSampleUpdate(SensorReading reading) {
        if (current != null) {
            current.gyro.add(reading);
        }
    }

    /**
     * Runs under the detector's lock. The result carries the last window's buffers.
     */
    private ActivityDataArray classify() {
        ActivityDataArray last = windows.get(windows.size() - 1);
        ActivityDataArray result = new ActivityDataArray();
        result.accel = last.accel;
        result.gyro = last.gyro;
        result.gravity = last.gravity;
        result.numActivityWindows = windows.size();
        // Classifiers get a copy, so a classifier that keeps the list does not see later trimming.
        List<ActivityDataArray> recent = new ArrayList<ActivityDataArray>(windows);
        // Order matters: each classifier fills result, and a later one can use what an earlier one
        // found.
        for (Classifier classifier : classifiers) {
            classifier.classify(recent, result);
        }
        return result;
    }

    private static ActivityDataArray newWindow() {
        ActivityDataArray window = new ActivityDataArray();
        window.accel = new SensorBuffer();
        window.gyro = new SensorBuffer();
        window.gravity = new SensorBuffer();
        return window;
    }

    /**
     * The features of the accelerometer magnitude over the given windows, sampled at rate
     * readings per second: its mean and variance, zero crossings and peaks of its swing around
     * the mean, steps (peaks at least STEP_HEIGHT high and a quarter second apart) and the share
     * of the swing's power in each band of BANDS.
     */
    public static ModelFeatures features(final List<ActivityDataArray> windows, final int rate, final boolean holding) {
        // The mean is weighted by buffer size. E.g. buffers of 20 and 10 readings with means 9.8
        // and 10.1 give (196 + 101) / 30 = 9.9.
        int n = 0;
        for (ActivityDataArray window : windows) {
            n += window.accel.size;
        }
        double[] x = new double[n];
        double mean = 0;
        int i = 0;
        for (ActivityDataArray window : windows) {
            SensorBuffer buffer = window.accel;
            mean += TrajectoryStats.meanMagnitude(buffer) * buffer.size;
            for (int j = 0; j < buffer.size; j++) {
                SensorReading r = buffer.getSample(j);
                // The magnitude includes gravity, so the swing is taken after the mean is
                // subtracted.
                x[i++] = Math.sqrt(r.xValue * r.xValue + r.yValue * r.yValue + r.zValue * r.zValue);
            }
        }
        ModelFeatures features = new ModelFeatures();
        features.sampleRate = rate;
        features.holding = holding;
        features.spectrum = new double[BANDS.length - 1];
        // With no readings, every statistic is zero and the spectrum is five zero bands.
        if (n == 0) {
            return features;
        }
        mean /= n;
        double variance = 0;
        for (int k = 0; k < n; k++) {
            x[k] -= mean;
            variance += x[k] * x[k];
        }
        features.meanMagnitude = mean;
        // Sample variance (n − 1); a single reading gives 0.
        features.variance = n > 1 ? variance / (n - 1) : 0;
        features.zeroCrossings = zeroCrossings(x);
        features.peakCount = peaks(x, BAND, 1);
        // Integer division: at 15 Hz the gap is 15 / 4 = 3 readings (0.2 s); below 4 Hz it would
        // be 0, hence the floor of 1.
        features.stepCount = peaks(x, STEP_HEIGHT, Math.max(1, rate / 4));
        features.spectrum = spectrum(x, rate);
        return features;
    }

    /** sign changes of x, counting only swings that leave the band ±BAND. */
    static int zeroCrossings(final double[] x) {
        // Readings inside the band keep the last side, so noise around zero is not counted. E.g.
        // −1.0, 0.2, 0.9 is one crossing.
        int crossings = 0;
        int side = 0;
        for (double v : x) {
            int s = v > BAND ? 1 : (v < -BAND ? -1 : 0);
            if (s != 0) {
                if (side != 0 && s != side) {
                    crossings++;
                }
                side = s;
            }
        }
        return crossings;
    }

    /** local maxima above height, at least minGap readings after the previous one counted. */
    static int peaks(final double[] x, final double height, final int minGap) {
        int count = 0;
        // Starting at −minGap lets the first peak pass the gap test.
        int last = -minGap;
        for (int k = 1; k < x.length - 1; k++) {
            // A flat top counts once, at its last reading. The first and last readings never
            // count.
            if (x[k] > height && x[k] >= x[k - 1] && x[k] > x[k + 1] && k - last >= minGap) {
                count++;
                last = k;
            }
        }
        return count;
    }

    /** the share of the power of x in each band of BANDS, from its discrete Fourier transform. */
    static double[] spectrum(final double[] x, final int rate) {
        int n = x.length;
        double[] bands = new double[BANDS.length - 1];
        double total = 0;
        // k starts at 1 to skip the DC term, which is zero after mean removal, and stops at
        // Nyquist. E.g. n = 80 at 15 Hz gives bins 0.1875 Hz apart, up to 7.5 Hz. Cost grows as
        // n².
        for (int k = 1; k <= n / 2; k++) {
            double re = 0, im = 0;
            for (int t = 0; t < n; t++) {
                double a = 2 * Math.PI * k * t / n;
                re += x[t] * Math.cos(a);
                im -= x[t] * Math.sin(a);
            }
            double power = re * re + im * im;
            double f = (double) k * rate / n;
            for (int b = 0; b < bands.length; b++) {
                // Bands are half-open: 0.6 Hz falls in the second band. Power at 8 Hz or above
                // falls in no band and is left out of the total.
                if (f >= BANDS[b] && f < BANDS[b + 1]) {
                    bands[b] += power;
                    total += power;
                    break;
                }
            }
        }
        // A flat signal, or fewer than two readings, leaves zeros rather than NaN.
        if (total > 0) {
            for (int b = 0; b < bands.length; b++) {
                bands[b] /= total;
            }
        }
        return bands;
    }
}
