/*
 * Processes interleaved float audio frames: bytes are read into samples, a repeat length (lag) is
 * found by comparing a stretch of data with the stretch right after it, and outputs are built by
 * cross-fading blocks or blending neighbouring interpolated frames before being written back as
 * bytes. Frame indices are multiplied by config.channels to reach array slots. computeLag stores
 * the costs of its best and worst lags, commit keeps the best as lastLagCost, and isStable
 * compares the three, so an estimate must run before isStable or commit reflect it. The grow
 * helpers may return a new array, so callers reassign the field.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * Implementación simple del rastreador de señales.
 */
public final class SignalTracker implements AudioProcessor {

  /**
   * Promedios de grupos de muestras consecutivas.
   */
  public final float[] averages;

  /**
   * Muestras de entrada.
   */
  public float[] samples;

  /**
   * Muestras de salida.
   */
  public float[] outputs;

  /**
   * Muestras usadas como origen de la interpolación.
   */
  public float[] interpolated;

  /**
   * Mean difference per element at the best lag from the latest computeLag; 0 after flush.
   */
  public double lagCost;

  /**
   * Mean difference per element at the worst lag of the same search.
   */
  public double altLagCost;

  /**
   * lagCost as it stood at the last commit, the baseline used by isStable.
   */
  public double lastLagCost;

  public final SignalConfig config;

  public SignalTracker(SignalConfig config) {
    this.config = config;
    int bufferSize = config.windowSize;
    this.averages = new float[bufferSize];
    this.samples = new float[bufferSize * config.channels];
    this.outputs = new float[bufferSize * config.channels];
    this.interpolated = new float[bufferSize * config.channels];
  }

  @Override
  public final void readSamples(int sampleCount, ByteBuffer data) {
    FloatBuffer floatBuffer = data.asFloatBuffer();
    // sampleCount is a byte count, so 64 bytes copy 16 floats, starting at frame sampleOffset; the
    // float view does not move data's own position, so the next line advances it by hand.
    floatBuffer.get(this.samples, this.config.sampleOffset * this.config.channels, sampleCount / 4);
    ((Buffer) data).position(data.position() + sampleCount);
  }

  @Override
  public final void growOutputs(int frames) {
    this.outputs = this.grow(this.outputs, this.config.outputOffset, frames);
  }

  @Override
  public final boolean isStable() {
    // True only when a cost exists, minOutputs is nonzero, the worst cost is at most three times
    // the best, and the best exceeds 1.5 times lastLagCost; e.g. 0.2, 0.5 and 0.1 pass, since 0.5
    // <= 0.6 and 0.4 > 0.3.
    return this.lagCost != 0.0 && this.config.minOutputs != 0 && !(this.altLagCost > lagCost * 3) && !(lagCost * 2 <= this.lastLagCost * 3);
  }

  @Override
  public final void writeOutputs(int cnt, ByteBuffer data) {
    FloatBuffer floatData = data.asFloatBuffer();
    // Copies cnt whole frames from the start of outputs, then moves the byte position by 4 bytes
    // per float, because the float view keeps its own position.
    floatData.put(this.outputs, 0, cnt * this.config.channels);
    ((Buffer) data).position(data.position() + 32 / 8 * cnt * this.config.channels);
  }

  /**
   * Escribe en la posición de salida actual una mezcla lineal de dos tramas consecutivas.
   */
  @Override
  public final void interpolate(int outputOffset, long duration, long period) {
    for (int channel = 0; channel < this.config.channels; channel++) {
      int channels = this.config.channels;
      // The outputOffset parameter picks the source frame in interpolated, while the destination
      // frame comes from config.outputOffset.
      float current = this.interpolated[outputOffset * channels + channel];
      float next = this.interpolated[outputOffset * channels + channel + channels];
      // total always reduces to period, and weightCurrent is the share given to current; e.g.
      // period 4, lagWindow 2, lagStep 1 and duration 10 give end 12, weightCurrent 2 and total 4,
      // an even mix of both frames.
      long end = (this.config.lagWindow + 1) * period;
      long weightCurrent = end - this.config.lagStep * duration;
      long total = end - this.config.lagWindow * period;
      this.outputs[this.config.outputOffset * channels + channel] = ((total - weightCurrent) * next + weightCurrent * current) / total;
    }
  }

  @Override
  public final void clearSamples(int offset, int count) {
    // offset is a raw array index, not a frame index, while count is in frames.
    for (int i = 0; i < count * this.config.channels; i++) {
      this.samples[offset + i] = 0f;
    }
  }

  @Override
  public final void flush() {
    this.lagCost = this.lastLagCost = this.altLagCost = 0;
  }

  @Override
  public final Object getInterpolated() {
    return this.interpolated;
  }

  /**
   * Mezcla de forma lineal dos bloques de muestras y escribe el resultado en la salida.
   */
  @Override
  public final void copyFrame(int frames, int frameDataOffset, int threadNumber, int offset, int index) {
    float[] outputChannel = this.outputs;
    float[] buffer = this.samples;
    // frameDataOffset serves as the stride between frames, and each pass of the outer loop handles
    // one interleaved channel.
    for (int i = 0; i < frameDataOffset; i++) {
      int outPos = (threadNumber * frameDataOffset) + i;
      int pos1 = (offset * frameDataOffset) + i;
      int pos2 = (index * frameDataOffset) + i;
      for (int j = 0; j < frames; j++) {
        // Weights shift linearly from the offset block toward the index block: with frames 4 the
        // offset block gets 4/4, 3/4, 2/4 and 1/4, so the index block never reaches full weight.
        // With frames 0 the loop is skipped, so no division by zero occurs.
        outputChannel[outPos] = (float) (buffer[pos2] * j + buffer[pos1] * (frames - j)) / frames;
        outPos += frameDataOffset;
        pos2 += frameDataOffset;
        pos1 += frameDataOffset;
      }
    }
  }

  /**
   * Calcula los promedios de grupos de muestras consecutivas.
   */
  @Override
  public final void computeAverages(int outputOffset, int lagWindow) {
    int dataOffset;
    // lagWindow must be positive, because 0 throws ArithmeticException here; e.g. windowSize 1024,
    // lagWindow 4 and two channels give 256 groups of 8 floats, with both channels mixed into each
    // average.
    int count = this.config.windowSize / lagWindow;
    int step = lagWindow * this.config.channels;
    outputOffset = outputOffset * this.config.channels;
    for (dataOffset = 0; dataOffset < count; dataOffset++) {
      double accumulate = 0.0;
      for (int frameOffset = 0; frameOffset < step; frameOffset++) {
        accumulate += this.samples[(dataOffset * step) + outputOffset + frameOffset];
      }
      this.averages[dataOffset] = (float) (accumulate / step);
    }
  }

  @Override
  public final int estimateLag(int step, int lastFrame, int frameDataOffset) {
    // Searches samples starting at frame step, for lags lastFrame through frameDataOffset
    // inclusive.
    return this.computeLag(this.samples, step, lastFrame, frameDataOffset);
  }

  @Override
  public final void growInterpolated(int lagWindow) {
    this.interpolated = this.grow(this.interpolated, this.config.interpolatedOffset, lagWindow);
  }

  @Override
  public final int getElementSize() {
    // Four bytes per element, the size of a float.
    return 32 / 8;
  }

  @Override
  public final void growSamples(int pos) {
    this.samples = this.grow(this.samples, this.config.sampleOffset, pos);
  }

  @Override
  public final void commit() {
    // Keeps the current best cost so the next isStable call can compare a fresh estimate against
    // it.
    this.lastLagCost = this.lagCost;
  }

  @Override
  public final Object getSamples() {
    return this.samples;
  }

  @Override
  public final Object getOutputs() {
    return this.outputs;
  }

  @Override
  public final int estimateLagOnAverages(int outputOffset, int lagWindow) {
    // Runs the same search on the group averages from index 0, with lags outputOffset through
    // lagWindow.
    return this.computeLag(this.averages, 0, outputOffset, lagWindow);
  }

  /**
   * Amplía el arreglo si no caben {@code subArrayLength} tramas a partir de {@code startIndex}.
   */
  public final float[] grow(float[] source, int startIndex, int subArrayLength) {
    // Capacity is counted in frames; e.g. 100 frames with start 90 and length 20 need 110, so the
    // array grows to 100*3/2+20 = 170 frames, keeping old data and zero-filling the rest. When the
    // request fits, the same array is returned.
    int capacity = source.length / this.config.channels;
    if (startIndex + subArrayLength <= capacity) {
      return source;
    }

    int newCapacity = capacity * 3 / 2 + subArrayLength;
    return Arrays.copyOf(source, newCapacity * this.config.channels);
  }

  /**
   * Busca el desfase con menor coste medio y guarda los costes mínimo y máximo.
   */
  public final int computeLag(float[] data, int lagStep, int lagWindow, int catchUp) {
    // Only the start is scaled to array slots; lags count raw elements.
    lagStep = this.config.channels * lagStep;
    double minCost = 1;
    double maxCost = 0;
    int minLag = 0;
    int maxLag = 255;
    // Encontrar atraso mínimo y máximo y costes.
    for (int lag = lagWindow; lag <= catchUp; lag++) {
      double cost = 0.0;
      for (int i = 0; i < lag; i++) {
        cost += Math.abs(data[lagStep + i] - data[lagStep + lag + i]);
      }
      // Compares the mean costs cost/lag and minCost/minLag by cross-multiplying instead of
      // dividing. minLag 0 makes the first lag always win, and maxLag 255 with maxCost 0 lets the
      // first lag with any nonzero cost become the maximum.
      if (minLag * cost < minCost * lag) {
        minCost = cost;
        minLag = lag;
      }
      if (maxLag * cost > maxCost * lag) {
        maxCost = cost;
        maxLag = lag;
      }
    }

    // If the range is empty, minLag stays 0, so lagCost becomes positive infinity and the method
    // returns 0.
    this.lagCost = minCost / minLag;
    this.altLagCost = maxCost / maxLag;
    return minLag;
  }
}
