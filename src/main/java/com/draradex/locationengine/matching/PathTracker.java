package com.draradex.locationengine.matching;

import com.draradex.geo.GeoCircle;
import com.draradex.geo.QuadKeys;
import com.draradex.locationengine.core.matching.geometry.EdgeGeometry;
import com.draradex.locationengine.core.matching.geometry.GeoDistance;
import com.draradex.locationengine.core.matching.geometry.MathUtils;
import com.draradex.locationengine.core.matching.index.EdgeIndex;
import com.draradex.locationengine.core.matching.transition.TransitionModel;
import com.draradex.locationengine.track.EdgeId;
import com.draradex.locationengine.track.EdgeProjection;
import com.draradex.locationengine.track.GeoPoint;
import com.draradex.locationengine.track.GeoPoint2;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.core.matching.track.LocationSample;
import com.draradex.locationengine.track.Path;
import com.draradex.locationengine.track.RoadEdge;
import com.draradex.locationengine.track.TrackPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches location fixes to road edges and tracks the candidate paths.
 */
public final class PathTracker {
    /**
     * Fixes whose accuracy value is above this are ignored.
     */
    public double maxSpeedGate = 100;

    public double minDistanceCost = -0.5f;

    public double turnAngleLimit = Math.toRadians(30);

    /**
     * Lower bound of the heading penalty.
     */
    public double minHeadingCost = -0.5f;

    /**
     * Angle scale of the heading penalty.
     */
    public double headingScale = Math.toRadians(15);

    public double baseWeight = 1f;

    /**
     * Scale of the exponential coupling between the offsets of consecutive states.
     * Values of zero or less disable the coupling.
     */
    public double transitionScale = 10f;

    /**
     * Multiplier applied to the fix accuracy to get the search radius.
     */
    public double speedMultiplier = 2.0f;

    /**
     * Upper bound of the search radius around a location fix.
     */
    public double maxSearchRadius = 100f;

    /**
     * The maximum amount of latency allowed for track back calculations.
     * Zero settles the states of every fix at once.
     */
    public double maxLatency = Double.MAX_VALUE;

    /**
     * Lower bound of the search radius around a location fix.
     */
    public double minSearchRadius = 40f;

    /**
     * Lower bound of the accuracy used to scale the distance cost.
     */
    public double minSpeedFloor = 8f;

    /**
     * Time gap between fixes above which tracking starts over.
     */
    public double resetTimeGap = 240f;

    /**
     * Penalty added when no route is known, and floor of the route penalty.
     */
    public double lowCostPenalty = -4f;

    /**
     * Divisor that turns the route distance into a penalty.
     */
    public double penaltyScale = 20f;

    /**
     * Time gap between fixes above which tracking starts over when maxLatency is zero.
     */
    public double softResetGap = 40f;

    /**
     * Candidates scoring lower than the best candidate by more than this margin are removed.
     */
    public double pruneMargin = -4f;

    /**
     * The heading penalty is skipped when the fix accuracy value is above this.
     */
    public double highSpeedThreshold = 20f;

    /**
     * The heading penalty is skipped when the fix speed is below this.
     */
    public double lowSpeedThreshold = 12f;

    /**
     * A fix whose squared distance to the previous fix, divided by the sum of both squared
     * accuracies, is below this ratio is ignored.
     */
    public double stationaryRatio = .05;

    /**
     * Only fixes within this time of the previous fix are checked against stationaryRatio.
     */
    public double maxTimeDelta = 10f;

    public boolean forceReset = false;

    /**
     * Whether the heading penalty is applied.
     */
    public boolean applyHeadingPenalty = true;

    /**
     * Maximum number of candidates kept after sorting.
     */
    public int maxCandidates = 5;

    /**
     * Number of consecutive fixes without any candidates after which the remaining
     * states are released.
     */
    public int maxMisses = 2;
    
    LocationFix lastFix;
    /**
     * Starts at maxMisses so that a tracker with no candidates yet already counts as missing, and
     * the first fix without candidates appends itself to the result.
     */
    int missCount = maxMisses;
    TransitionModel routeModel;
    CostComparator costComparator = new CostComparator(this);
    List<TrackPoint> trackStates = new ArrayList<>();

    static final class CostComparator implements Comparator {
        PathTracker tracker;

        CostComparator(PathTracker parent) {
            tracker = parent;
        }

        @Override
        public final int compare(Object obj1Object, Object obj2Object) {
            TrackPoint p1 = (TrackPoint) obj1Object;
            TrackPoint p2 = (TrackPoint) obj2Object;
            PathTracker parent = tracker;

            if (parent != null) {
                // Operands are swapped so the sort is descending: the state with the highest
                // (least negative) cost comes first, which getFirstState, trimCandidates and
                // pruneOldStates all rely on.
                double c1 = parent.computeCost(p2);
                double c2 = parent.computeCost(p1);
                return Double.compare(c1, c2);
            }
            
            return 0;
        }
    }

    public PathTracker(EngineContext context) {
        // The configured latency is capped at 300, so with the default reset gap of 240 a gap
        // reset normally settles states before the latency limit would.
        maxLatency = Math.min(context.settings.config.get("inVehicleLocationMaxLatency"), 300);
        routeModel = context.transitionModel;
    }

    /**
     * Projects the last fix onto nearby edges and returns the projections within the
     * search radius as candidates.
     */
    private List<TrackPoint> findCandidates() {
        LocationFix fix = lastFix;
        TransitionModel model = routeModel;
        
        if (fix == null || model == null) {
            return null;
        }

        double lat = fix.getLatitude();
        double lon = fix.getLongitude();
        // Search radius is the accuracy times speedMultiplier, clamped to [minSearchRadius,
        // maxSearchRadius]; with the defaults an accuracy of 10 gives 20, raised to 40, and an
        // accuracy of 80 gives 160, cut to 100.
        double accuracy = Math.max(Math.min(fix.accuracy * speedMultiplier, maxSearchRadius), minSearchRadius);
        GeoCircle circle = QuadKeys.createCircle(lat, lon, accuracy);
        EdgeIndex edgeIndex = model.edgeIndex;
        
        Map<EdgeId, RoadEdge> edgeMap = null;
        if (edgeIndex != null) {
            edgeMap = new HashMap<>();
            // The cover array holds the tile range as min x, min y, max x, max y and the zoom
            // level in slot 4; the loops are inclusive on both ends.
            int[] coords = QuadKeys.tileRange(circle, 16);

            for (int tx = coords[0]; tx <= coords[2]; tx++) {
                for (int ty = coords[1]; ty <= coords[3]; ty++) {
                    List<EdgeId> edgeIds = edgeIndex.lookup(QuadKeys.tileToQuadKey(tx, ty, coords[4]));
                    int idCount = (edgeIds != null) ? edgeIds.size() : 0;
                    
                    for (int i = 0; i < idCount; i++) {
                        EdgeId edgeId = edgeIds.get(i);
                        // An edge can be listed in several tiles, so the map keeps one entry per
                        // edge id.
                        if (!edgeMap.containsKey(edgeId)) {
                            RoadEdge edge = edgeIndex.get(edgeId);

                            if (edge != null) {
                                edgeMap.put(edgeId, edge);
                            }
                        }
                    }
                }
            }
        }

        int count = (edgeMap != null) ? edgeMap.size() : 0;

        if (count > 0) {
            ArrayList<EdgeProjection> segments = new ArrayList<>(count);
            
            for (RoadEdge edge : edgeMap.values()) {
                double[] scale = GeoDistance.scaleFactors(fix);
                double scaleX = scale[0];
                double scaleY = scale[1];
                GeoPoint2 p1 = edge.start;
                GeoPoint2 p2 = edge.end;
                double x1 = Double.valueOf(p1.x);
                double y1 = Double.valueOf(p1.y);
                double x2 = Double.valueOf(p2.x);
                double y2 = Double.valueOf(p2.y);
                double k1 = scaleY * (Double.valueOf(fix.y) - y1);
                double k2 = scaleX * (Double.valueOf(fix.x) - x1);
                double kx0 = scaleY * (y2 - y1);
                double kx1 = scaleX * (x2 - x1);
                double kx = Math.sqrt((kx0 * kx0) + (kx1 * kx1));
                // Signed length of the fix's offset along the edge, in scaled units; a negative
                // value means the fix lies before the start node.
                double scaledProjection = ((k1 * kx0) + (k2 * kx1)) / kx;
                GeoPoint projected;
                EdgeProjection segment;

                // Projections beyond either end are clamped to that node, and the node is recorded
                // so end-node matches can be filtered below.
                if (scaledProjection < 0) {
                    projected = new GeoPoint(x1, y1);
                    segment = new EdgeProjection(edge, p1, projected);
                } else if (scaledProjection > EdgeGeometry.length(edge)) {
                    projected = new GeoPoint(x2, y2);
                    segment = new EdgeProjection(edge, p2, projected);
                } else {
                    // Fraction along the edge; for example a projection of 30 on an edge of scaled
                    // length 120 gives f1 = 0.25, so the point is a quarter of the way from start
                    // to end.
                    double f1 = scaledProjection / kx;
                    double f2 = 1.0 - f1;
                    projected = new GeoPoint((x1 * f2) + (x2 * f1), (y1 * f2) + (y2 * f1));
                    segment = new EdgeProjection(edge, null, projected);
                }

                // Only projections strictly inside the search radius become candidates.
                if (GeoDistance.distance(fix, projected) < accuracy) {
                    segments.add(segment);
                }
            }
            
            int sampleCount = segments.size();
            if (sampleCount > 0) {
                ArrayList<TrackPoint> plot = new ArrayList<>();
                HashSet<GeoPoint2> fromNode = new HashSet<>();
                HashSet<GeoPoint2> toNode = new HashSet<>();
                
                for (int n = 0; n < sampleCount; n++) {
                    EdgeProjection segment = segments.get(n);
                    GeoPoint2 node = segment.node;

                    if (node != null) {
                        RoadEdge edge = segment.edge;

                        if (node.equals(edge.start)) {
                            fromNode.add(node);
                        } else if (node.equals(edge.end)) {
                            toNode.add(node);
                        }
                    }
                }

                for (int n = 0; n < sampleCount; n++) {
                    EdgeProjection segment = segments.get(n);
                    GeoPoint2 node = segment.node;

                    // A projection clamped to a node is kept only when that node is both the start
                    // of one candidate edge and the end of another, so a dead end or an isolated
                    // node does not yield a candidate.
                    if (node == null || (fromNode.contains(node) && toNode.contains(node))) {
                        GeoPoint projected = segment.point;
                        TrackPoint state = new TrackPoint(Double.valueOf(projected.x), Double.valueOf(projected.y));
                        state.sample = fix;
                        state.segment = segment.edge;
                        plot.add(state);
                    }
                }
                
                return plot;
            }
        }

        return null;
    }

    /**
     * Walks back from the best state through unsettled states and settles every state
     * from the first one older than the latency limit.
     */
    private List<TrackPoint> traceBack(Double time) {
        TrackPoint state = getFirstState();

        if (state != null) {
            ArrayList<TrackPoint> settled = new ArrayList<>();
            // Without a time every unsettled state from the best back is settled, which is how a
            // gap reset flushes the whole history.
            double timeLimit = (time != null) ? time - maxLatency : Double.MAX_VALUE;

            // States are collected from the best state back; the first state older than the limit
            // starts the list, and every earlier unsettled state is then inserted at the front, so
            // the result is in chronological order.
            while (state != null && state.sample.settledTime == 0) {
                if (settled.size() > 0) {
                    settled.add(0, state);
                } else if (state.sample.time < timeLimit) {
                    settled.add(state);
                }

                state = state.previous;
            }

            int count = settled.size();
            if (count > 0) {
                Double currentTime = getLastTime();

                // Before any fix has been taken the states are returned but not marked settled.
                if (currentTime != null) {
                    for (int i = 0; i < count; i++) {
                        TrackPoint s = settled.get(i);
                        s.sample.settledTime = currentTime;
                    }
                }
            }

            return settled;
        }

        return null;
    }

    /**
     * Marks the samples of the given states as settled at the time of the last fix.
     */
    private void setSettledCost(List<TrackPoint> path) {
        int count = (path != null) ? path.size() : 0;
        if (count > 0) {
            Double time = getLastTime();
            if (time != null) {
                for (int i = 0; i < count; i++) {
                    TrackPoint state = path.get(i);
                    state.sample.settledTime = time;
                }
            }
        }
    }
    /**
     * Returns the first TrackPoint in the trackStates list, or null if the list is empty or null.
     */
    private TrackPoint getFirstState() {
        List<TrackPoint> states = trackStates;
        if (states != null && states.size() > 0) {
            return states.get(0);
        }
        return null;
    }

    /**
     * Merges node-edge-sample candidates from this cycle with the previous cycle's trackStates.
     * For each previous state, tests each candidate and creates a new TrackPoint if more likely.
     *
     * @param samples node-edge-sample candidates from this cycle
     * @return merged list of unique TrackPoints, or the candidates themselves when there is nothing to merge
     */
    private List<TrackPoint> mergeCandidates(List<TrackPoint> samples) {
        List<TrackPoint> previousStates = trackStates;
        LocationFix fix = lastFix;
        TransitionModel model = routeModel;
        
        if (previousStates == null || fix == null || model == null) {
            return null;
        }

        int pathCount = previousStates.size();
        int sampleCount = (samples != null) ? samples.size() : 0;

        if (pathCount > 0 && sampleCount > 0) {
            Map<Object, TrackPoint> pathsMap = new LinkedHashMap<>();
            
            for (int p = 0; p < pathCount; p++) {
                TrackPoint carry = previousStates.get(p);
                TrackPoint path = new TrackPoint(Double.valueOf(carry.x), Double.valueOf(carry.y));
                // Each previous state is first carried forward unchanged onto the new fix, so a
                // candidate on the same key must beat this stay-in-place path to replace it.
                path.sample = fix;
                path.segment = carry.segment;
                path.previous = carry;
                pathsMap.put(path.getKey(), path);
            }

            for (int p = 0; p < pathCount; p++) {
                TrackPoint carry = previousStates.get(p);
                RoadEdge inSegment = carry.segment;
                ArrayList<RoadEdge> edges = new ArrayList<>();
                
                for (int s = 0; s < sampleCount; s++) {
                    edges.add(samples.get(s).segment);
                }

                if (edges.size() > 0) {
                    // The model is given every candidate edge for this incoming edge before costs
                    // are computed, so that pathFor in computeCost can route from it.
                    model.applyEdges(inSegment, edges);
                }

                for (int s = 0; s < sampleCount; s++) {
                    TrackPoint node = samples.get(s);
                    Object key = node.getKey();
                    TrackPoint nodePath = pathsMap.get(key);
                    
                    // A new path is built only when no path holds this key yet, or when the
                    // previous state's weight exceeds the stored path's cost by at least 1e-6; the
                    // 1e-6 tolerance keeps near-equal costs from causing churn.
                    if (nodePath == null || (carry.weight - computeCost(nodePath)) >= 1e-06) {
                        TrackPoint path = new TrackPoint(Double.valueOf(node.x), Double.valueOf(node.y));
                        path.sample = node.sample;
                        path.segment = node.segment;
                        path.previous = carry;

                        // Of several previous states reaching the same candidate, the one giving
                        // the highest cost wins; a LinkedHashMap keeps first-insertion order for
                        // states whose cost ties in sorting.
                        if (nodePath == null || (computeCost(path) - nodePath.weight) > 1e-06) {
                            pathsMap.put(path.getKey(), path);
                        }
                    }
                }
            }
            return new ArrayList<>(pathsMap.values());
        } else {
            // With no previous states, or no candidates, the costs of the candidates are computed
            // here, so that sorting does not fill them in lazily.
            for (int s = 0; s < sampleCount; s++) {
                TrackPoint node = samples.get(s);
                computeCost(node);
            }
        }

        return samples;
    }

    /**
     * Walks backward from the best state as long as its samples are unsettled.
     *
     * @return the states passed, in chronological order
     */
    private List<TrackPoint> collectSettledStates() {
        TrackPoint state = getFirstState();
        if (state != null) {
            ArrayList<TrackPoint> cycle = new ArrayList<>();
            while (state != null && state.sample.settledTime == 0) {
                cycle.add(0, state);
                state = state.previous;
            }
            return cycle;
        }
        return null;
    }

    /**
     * Returns the time of the most recent location fix, or null if no fix has been processed.
     */
    private Double getLastTime() {
        LocationSample fix = lastFix;
        if (fix != null) {
            return (double) fix.time;
        }
        return null;
    }
    
    /**
     * Removes the lower scoring candidates.
     */
    private void trimCandidates() {
        List<TrackPoint> plot = trackStates;

        if (plot != null) {
            int count = plot.size();

            if (count > maxCandidates) {
                // The list is sorted best first, so removing from the tail keeps the maxCandidates
                // best.
                for (int e = count; e > maxCandidates; e--) {
                    plot.remove(e - 1);
                }
            }
        }
    }

    /**
     * Removes candidates that have fallen below the best candidate plus pruneMargin.
     */
    private void pruneOldStates() {
        List<TrackPoint> states = trackStates;
        if (states != null) {
            TrackPoint best = getFirstState();
            if (best != null) {
                double bestWeight = best.weight;
                double limit = bestWeight + pruneMargin;
                int count = states.size();
                // Iterates from the end so removals do not shift indices still to be visited; with
                // the best at -2 and the default margin of -4, states below -6 are dropped.
                for (int i = count - 1; i >= 0; i--) {
                    TrackPoint plot = states.get(i);
                    double candidateWeight = plot.weight;
                    double diff = limit - candidateWeight;
                    if (diff > 1e-06) {
                        states.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Walks backward from the best state until all candidate branches meet in one state,
     * and settles that state together with the unsettled states before it.
     * 
     * @return samples newly settled in this cycle
     */
    private List<TrackPoint> collectUnambiguous() {
        List<TrackPoint> trackStates = this.trackStates;
        if (trackStates != null) {
            ArrayList<TrackPoint> settled = new ArrayList<>();
            TrackPoint point = getFirstState();
            HashSet<TrackPoint> set = new HashSet<TrackPoint>(trackStates);
            ArrayList<Integer> branches = new ArrayList<>();
            
            // The set tracks all live branches one step further back on each pass; once only one
            // distinct ancestor remains, that state and every earlier unsettled state is shared by
            // all candidates.
            while (point != null && point.sample.settledTime == 0) {
                int count = set.size();
                branches.add(count);

                if (settled.size() > 0) {
                    // Insertion at the front keeps the settled list in chronological order.
                    settled.add(0, point);
                } else if (count == 1) {
                    settled.add(point);
                } else {
                    HashSet<TrackPoint> nextSet = new HashSet<TrackPoint>();

                    for (Iterator<TrackPoint> i = set.iterator(); i.hasNext();) {
                        TrackPoint p = i.next();
                        TrackPoint previous = p.previous;

                        if (previous != null) {
                            nextSet.add(previous);
                        }
                    }

                    set = nextSet;
                }

                point = point.previous;
            }

            setSettledCost(settled);
            return settled;
        }
        return null;
    }

    /**
     * Computes the cost of a state based on its path and previous state.
     */
    final double computeCost(TrackPoint point) {
        TransitionModel model = routeModel;
        
        if (model == null) {
            return 0;
        }

        Double cost = point.weight;

        // The cost is cached in weight and computed once; later calls, including those from the
        // comparator, return the stored value.
        if (cost == null) {
            TrackPoint previousState = point.previous;
            double lastCost = (previousState != null) ? previousState.weight : 0;

            // Distance to the sample, reduced to the drift-coupled offset when that is smaller.
            double deltaCost = point.getSampleValue();
            Double transitionCost;
            double transitionScale = this.transitionScale;
            if (previousState != null && transitionScale > 0) {
                double cy = point.getSampleDistance();
                if (point.previous != null) {
                    double py = point.previous.getSampleDistance();
                    // The gap is at least 1, so with the default scale of 10 the coupling factor
                    // is at most exp(-0.1), about 0.905; a gap of 20 gives exp(-2), about 0.135.
                    double dGap = Math.max(1.0, (cy - py));
                    double weight = Math.exp(-dGap / transitionScale);
                    
                    double[] scale = GeoDistance.scaleFactors(point);
                    double scaleX = scale[0];
                    double scaleY = scale[1];
                    double x1 = Double.valueOf(point.sample.x) - Double.valueOf(point.x);
                    double x2 = Double.valueOf(previousState.sample.x) - Double.valueOf(previousState.x);
                    double y1 = Double.valueOf(point.sample.y) - Double.valueOf(point.y);
                    double y2 = Double.valueOf(previousState.sample.y) - Double.valueOf(previousState.y);
                    // The current offset is compared with a decayed copy of the previous offset,
                    // so a steady position bias between fix and road costs less than the raw
                    // distance.
                    double dx = (x1 - (x2 * weight)) * scaleX;
                    double dy = (y1 - (y2 * weight)) * scaleY;
                    transitionCost = Math.sqrt((dx * dx) + (dy * dy));
                } else {
                    transitionCost = null;
                }
            } else {
                transitionCost = null;
            }
            
            if (transitionCost != null) {
                deltaCost = Math.min(deltaCost, transitionCost);
            }

            // The accuracy is floored at minSpeedFloor before scaling, so very precise fixes do
            // not make small offsets expensive.
            double accuracyFloor = Math.max(point.sample.accuracy, minSpeedFloor);
            cost = lastCost + ((accuracyFloor < 1e-5) ? 0
                    : Math.max(-deltaCost / accuracyFloor, MathUtils.shape(deltaCost, accuracyFloor)));

            // Heading penalty, applied only within the accuracy and speed thresholds.
            if (applyHeadingPenalty) {
                LocationSample fix = point.sample;
                // The heading check is skipped for imprecise fixes and slow fixes, whose bearing
                // is not used.
                boolean useSpeed = (fix.accuracy > highSpeedThreshold || fix.speed < lowSpeedThreshold);

                if (!useSpeed) {
                    double delta = MathUtils.normalizeAngle(point.sample.bearing - EdgeGeometry.bearing(point.segment));
                    double penalty = Math.max(minHeadingCost, MathUtils.shape(delta, headingScale));
                    cost += penalty;
                }
            }

            // Apply route cost.
            if (previousState != null) {
                Double distance = point.distance;

                if (distance == null) {
                    TrackPoint priorState = point.previous;
                    if (priorState == null) {
                        distance = 0.0;
                        point.distance = distance;
                    } else if (point.isContinuation()) {
                        // On the same edge the route length is the forward progress along it,
                        // scaled by the edge cost factor; backward motion counts as zero.
                        distance = Math.max(0, (point.getStartValue() - priorState.getStartValue()) / point.segment.costFactor);
                        point.distance = distance;
                    } else {
                        Path path = model.pathFor(point);
                        if (path != null) {
                            // Across edges the route length is the path between the edges plus the
                            // remainder of the previous edge and the lead-in on the current edge,
                            // each scaled by its cost factor.
                            distance = path.length + (priorState.getEndValue() / priorState.segment.costFactor) 
                                    + (point.getStartValue() / point.segment.costFactor);
                            point.distance = distance;
                        }
                    }
                }
                
                if (distance == null) {
                    cost += lowCostPenalty;
                } else {
                    double weight = -distance / penaltyScale;
                    // A route longer than lowCostPenalty times penaltyScale, 80 with the defaults,
                    // costs only the flat penalty in non-strict mode, and the link to the previous
                    // state is dropped, so this state starts a new chain.
                    if (weight < lowCostPenalty && !model.strict) {
                        cost += lowCostPenalty;
                        point.previous = null;
                    } else {
                        cost += weight;
                    }
                }
            }
            
            point.weight = cost;
        }
        
        return cost;
    }

    /**
     * Evaluates a new sample and updates path tracking state.
     *
     * @param sample the new fix
     * @return states settled by this fix, or null when the fix is ignored
     */
    public final List<TrackPoint> matchLocation(LocationFix sample) {
        TransitionModel model = routeModel;
        CostComparator comparator = costComparator;

        if (model == null || comparator == null) {
            return null;
        }

        try {
            List<TrackPoint> trackStates = this.trackStates;
            if (trackStates != null) {
                int candidateLimit = trackStates.size();
                for (int i = 0; i < candidateLimit; i++) {
                    TrackPoint state = trackStates.get(i);
                    // Chains are cut just after the first settled state, so settled history older
                    // than that is no longer reachable from the live states.
                    while (state.previous != null) {
                        if (state.sample.settledTime != 0) {
                            state.previous = null;
                            break;
                        }
                        state = state.previous;
                    }
                }
            }

            // A maxLatency of zero selects the mode in which every accepted fix settles its states
            // at once.
            boolean firstPass = maxLatency == 0;

            // Determine if we process this sample.
            if (sample.accuracy > maxSpeedGate
                || (!firstPass
                    && lastFix != null
                    && sample.time - lastFix.time < maxTimeDelta
                    && (Math.pow(GeoDistance.distance(sample, lastFix), 2) / 
                        (Math.pow(sample.accuracy, 2) + Math.pow(lastFix.accuracy, 2)))
                            < stationaryRatio)) {
                return null;
            }

            LocationFix previousFix = lastFix;
            lastFix = sample;
            double timeDelta = (previousFix != null) ? sample.time - previousFix.time : 0;
            List<TrackPoint> history = null;

            // After a long gap the whole unsettled history is settled and returned, and tracking
            // restarts from this fix.
            if (timeDelta > resetTimeGap || (firstPass && timeDelta > softResetGap)) {
                trackStates = this.trackStates;
                if (trackStates != null) {
                    history = traceBack(null);
                    trackStates.clear();
                }
            } else if (model.isStale(timeDelta, softResetGap, resetTimeGap)) {
                trackStates = this.trackStates;
                int cycle = trackStates != null ? trackStates.size() : 0;
                if (cycle > 0) {
                    // When the model reports staleness only the best state is kept; the loop stops
                    // before index 0.
                    for (int e = cycle - 1; e > 0; e--) {
                        trackStates.remove(e);
                    }
                }
            }

            if (history == null) {
                history = new ArrayList<>();
            }

            List<TrackPoint> candidates = findCandidates();
            int count = candidates != null ? candidates.size() : 0;
            if (count > 0) {
                missCount = 0;

                List<TrackPoint> paths = mergeCandidates(candidates);
                if (paths != null) {
                    // Sorting fills in any costs not yet computed through the comparator, then the
                    // list is cut by count and by margin in that order.
                    Collections.sort(paths, comparator);
                    this.trackStates = paths;
                    trimCandidates();
                    pruneOldStates();

                    if (!firstPass) {
                        List<TrackPoint> resets = collectUnambiguous();
                        count = resets != null ? resets.size() : 0;
                        if (count > 0) {
                            history.addAll(resets);
                        }
                        List<TrackPoint> trace = traceBack(getLastTime());
                        count = trace != null ? trace.size() : 0;
                        if (count > 0) {
                            history.addAll(trace);
                        }
                    } else {
                        history.addAll(paths);
                        setSettledCost(history);
                    }
                }
            } else {
                missCount++;
            }

            if (missCount >= maxMisses) {
                if (!firstPass) {
                    List<TrackPoint> ending = collectSettledStates();
                    count = ending != null ? ending.size() : 0;
                    if (count > 0) {
                        Double time = getLastTime();
                        boolean accuracyRaised = false;
                        if (time != null) {
                            for (int s = 0; s < count; s++) {
                                TrackPoint state = ending.get(s);
                                state.sample.settledTime = time;
                                // Once one state lies farther from its fix than that fix's
                                // accuracy, it and every later state is reported as its raw fix,
                                // not its matched point.
                                boolean exceeded = state.sample != null
                                        && state.getSampleValue() > state.sample.accuracy;
                                if (exceeded) {
                                    accuracyRaised = true;
                                }
                                
                                if (accuracyRaised) {
                                    history.add(new TrackPoint(state.sample));
                                } else {
                                    history.add(state);
                                }
                            }
                        }
                    }
                }
                // Once maxMisses consecutive fixes yield no candidates, the raw fix itself is
                // appended on every such fix.
                history.add(new TrackPoint(sample));
            }

            return history;
        } finally {
            // Runs even when the fix is ignored, with a gap of zero, so the model's stale tracking
            // is updated after every call.
            model.isStale(0, softResetGap, resetTimeGap);
        }
    }
}
