/*
 * What the phone episode panel makes on first use: kind 0 the reporter that loads how far its
 * episodes were watched, kind 1 the item rules helper of the application.
 */
package unnamed;

public final class LazyViewInit implements Task {
    public final EpisodeListController controller;
    public final byte kind;

    public LazyViewInit(EpisodeListController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            return new ProgressReporter(controller);
        }
        return CatalogDatabase.itemRules;
    }
}
