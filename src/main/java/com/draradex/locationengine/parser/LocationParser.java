/*
 * Reads one JSON object from a streaming reader into an ActivityModel by walking the nesting by
 * hand. The top-level key "a" holds an array of segment objects, each segment's key "m" holds an
 * array of feature objects, and "z" sets an integer rate at the model and segment levels.
 * Unrecognised keys are skipped with skipValue, so extra fields do not break parsing. Rates flow
 * upward as a side effect: each parsed feature overwrites its segment's rate, and each finished
 * segment overwrites the model's rate, so the last one read wins unless a later "z" key replaces
 * it.
 */
package com.draradex.locationengine.parser;

import com.draradex.json.JsonStreamReader;
import com.draradex.json.JsonTokenType;
import com.draradex.locationengine.core.activity.model.ActivityModel;
import com.draradex.locationengine.activity.model.ModelFeatures;
import com.draradex.locationengine.core.activity.model.ModelSegment;

import java.io.IOException;
import java.util.ArrayList;

public final class LocationParser {

	public static ActivityModel parse(JsonStreamReader reader) throws IOException {
		ActivityModel model = null;

		model = new ActivityModel();
		// Starts at 0, so a document with neither a top-level "z" nor any segment yields rate 0.
		model.rate = 0;
		
		String key = null;

		reader.expect(JsonTokenType.BEGIN_OBJECT);
		
		while (true) {
			boolean hasMoreTokens = reader.hasNext();
	
			if (!hasMoreTokens) {
				break;
			}
			
			// key is reassigned at every nesting level; each switch reads it immediately after its
			// own nextName call.
			key = reader.nextName();

			boolean handled = false;

			// handled stays false for unknown keys, so their value is skipped below; the "a" and
			// "z" cases consume their own values.
			switch (key) {
			case "a":
				handled = true;

				reader.expect(JsonTokenType.BEGIN_ARRAY);

				while (true) {
					hasMoreTokens = reader.hasNext();

					if (!hasMoreTokens) {
						break;
					}
					
					ModelSegment segment = new ModelSegment();

					reader.expect(JsonTokenType.BEGIN_OBJECT);

					while (true) {
						hasMoreTokens = reader.hasNext();
				
						if (!hasMoreTokens) {
							break;
						}

						key = reader.nextName();

						boolean handled2 = false;

						switch (key) {
						case "m":
							handled2 = true;

							reader.expect(JsonTokenType.BEGIN_ARRAY);

							while (true) {
								hasMoreTokens = reader.hasNext();
								
								if (!hasMoreTokens) {
									break;
								}

								ModelFeatures features = new ModelFeatures();

								reader.expect(JsonTokenType.BEGIN_OBJECT);

								while (true) {
									hasMoreTokens = reader.hasNext();
	
									if (!hasMoreTokens) {
										break;
									}

									key = reader.nextName();

									switch (key) {
									case "z":
										features.sampleRate = reader.nextInt();
										break;

									case "c":
										features.peakCount = reader.nextInt();
										break;
										
									case "y":
										features.zeroCrossings = reader.nextInt();
										break;
										
									case "u":
										features.variance = reader.nextDouble();
										break;
										
									case "t":
										features.meanMagnitude = reader.nextDouble();
										break;
										
									case "j":
										reader.expect(JsonTokenType.BEGIN_ARRAY);

										// The number of frequencies is not known up front, so
										// values are gathered in a list and then copied into a
										// primitive array; an empty JSON array gives a zero-length
										// spectrum.
										ArrayList<Double> frequencies = new ArrayList<Double>();

										while (true) {
											hasMoreTokens = reader.hasNext();

											if (!hasMoreTokens) {
												break;
											}

											double frequency = reader.nextDouble();

											frequencies.add(frequency);
										}

										reader.expect(JsonTokenType.END_ARRAY);

										double[] spectrum = new double[frequencies.size()];

										for (int ii = 0; ii < frequencies.size(); ++ii) {
											spectrum[ii] = frequencies.get(ii);
										}

										features.spectrum = spectrum;

										break;

									case "l":
										features.stepCount = reader.nextInt();
										break;

									case "e":
										features.classLabel = reader.nextInt();
										break;

									case "d":
										// peek loads the next token into reader.token and
										// reader.value, and consume moves past it only after the
										// type check, so a non-boolean value throws
										// IllegalStateException instead of being read.
										reader.peek();

										if (reader.token != JsonTokenType.BOOLEAN) {
											throw new IllegalStateException("Expected a boolean but was " + reader.token);
										}

										// This compares contents, so the result does not
										// depend on the reader handing back the same "true"
										// string instance.
										boolean holding = "true".equals(reader.value);

										reader.consume();

										features.holding = holding;
										break;

									default:
										reader.skipValue();
									}
								}

								reader.expect(JsonTokenType.END_OBJECT);

								segment.features.add(features);
								
								// Each feature overwrites the segment rate, so the last feature
								// read sets it; a segment-level "z" after "m" overrides it again,
								// while one before "m" is overwritten.
								segment.rate = features.sampleRate;
							}

							reader.expect(JsonTokenType.END_ARRAY);
							break;

						case "z":
							handled2 = true;

							segment.rate = reader.nextInt();
							
							break;
						}

						if (!handled2) {
							reader.skipValue();
						}
					}

					reader.expect(JsonTokenType.END_OBJECT);

					model.segments.add(segment);
					
					// Same rule one level up: the model takes the rate of the last segment, unless
					// a top-level "z" comes after "a".
					model.rate = segment.rate;
				}

				reader.expect(JsonTokenType.END_ARRAY);
				break;
			
			case "z":
				handled = true;

				model.rate = reader.nextInt();

				break;
			
			}

			if (!handled) {
				reader.skipValue();
			}
		}
		
		reader.expect(JsonTokenType.END_OBJECT);

		return model;
	}

}
