/*
 * Interface for reading and writing two int values, quality and count.
 */
package unnamed;

public interface IntStateSource {
    void setQuality(int state);

    int getQuality();

    int getCount();

    void setCount(int p);
}
