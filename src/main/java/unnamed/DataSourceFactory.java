/*
 * Makes a new DataSource for each load.
 */
package unnamed;

public interface DataSourceFactory {
    DataSource createDataSource();
}
