/*
 * Coroutine body that builds settings lists for one account, in two modes picked by kind. Kind 0
 * pairs each live channel of the account with the name stored for it in the catalog database. Kind
 * 1 gathers, per content type, the categories marked hidden together with their stored names.
 * invoke always builds a fresh copy through create with the same kind and runs it at once.
 * invokeSuspend has no suspension points, so it returns the finished list in one call.
 */
package unnamed;

import app.nucleo.ui.AjustesActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;

// kind 0: canales en vivo con su nombre guardado; kind 1: categorías ocultas por tipo.
public final class AjustesLoader extends SuspendLambda implements Function2 {
    public final byte kind;
    public final AjustesActivity activity;
    public final String account;

    public AjustesLoader(AjustesActivity activity, String account, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The incoming value is not used; Unit is passed as the first result.
        UnitValue value = UnitValue.value;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation completion = (Continuation) continuation;
        switch (kind) {
            case 0:
                // Both branches behave the same; kind is carried over by create.
                return ((AjustesLoader) create(completion, coroutineScope)).invokeSuspend(value);
            default:
                return ((AjustesLoader) create(completion, coroutineScope)).invokeSuspend(value);
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        switch (kind) {
            case 0:
                return new AjustesLoader(activity, account, completion, (byte) 0);
            default:
                return new AjustesLoader(activity, account, completion, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        switch (kind) {
            case 0:
                {
                    // A failed earlier step is rethrown here, before any database access.
                    ResultUtils.throwIfFailure($result);
                    CatalogDatabase bd = CatalogDatabase.itemRules.forContext(activity);

                    List canales = HiddenItems.getItems(account).items;
                    GroupOrListView vista = new GroupOrListView(canales);
                    ArrayList lista = new ArrayList<>(CollectionUtils.sizeOrDefault(vista, 10));
                    // La vista se recorre de atrás hacia delante.
                    Iterator iterator = vista.iterator();
                    while (true) {
                        ListIterator delegate = ((ReversedIterator) iterator).delegate;
                        if (!delegate.hasPrevious()) {
                            return lista;
                        }
                        // The walk runs backwards, so channels A, B, C yield pairs for C, B, A.
                        ItemRef2 canal = (ItemRef2) delegate.previous();
                        StreamItem tabla = bd.getItem(account, ContentType.VIVO, canal.id);
                        // A channel with no stored row still appears, paired with a null name.
                        String nombre = tabla != null ? tabla.name : null;
                        lista.add(new ValuePair(canal, nombre));
                    }
                }
            default:
                {
                    ResultUtils.throwIfFailure($result);
                    CatalogDatabase bd = CatalogDatabase.itemRules.forContext(activity);

                    ArrayList grupos = new ArrayList<>();
                    for (ContentType tipo : (Iterable<ContentType>) HiddenCategories.types) {
                        Iterable todas = HiddenCategories.load(tipo, account).items;
                        ArrayList soloOcultas = new ArrayList<>();
                        for (Object item : todas) {
                            // Only entries in state OCULTA are kept, and a type with none gets no
                            // group in the result.
                            if (((ProductEntry) item).state == CategoryState.OCULTA) {
                                soloOcultas.add(item);
                            }
                        }
                        GroupOrListView ocultas = new GroupOrListView(soloOcultas);

                        ValuePair grupo;
                        if (!ocultas.isEmpty()) {
                            ArrayList categorias = bd.listCategories(tipo, account);
                            int capacidad = CollectionSizing.mapCapacity(CollectionUtils.sizeOrDefault(categorias, 10));
                            // Whatever mapCapacity returns, the map is never sized below 16.
                            if (capacidad < 16) {
                                capacidad = 16;
                            }
                            LinkedHashMap nombres = new LinkedHashMap<>(capacidad);
                            int size = categorias.size();
                            int i = 0;
                            while (i < size) {
                                Object fila = categorias.get(i);
                                i++;
                                CategoryItem categoria = (CategoryItem) fila;
                                // If two rows share an id, the later row's name replaces the
                                // earlier one.
                                nombres.put(categoria.id, categoria.name);
                            }
                            ArrayList filas = new ArrayList<>(CollectionUtils.sizeOrDefault(ocultas, 10));
                            Iterator iterator = ocultas.iterator();
                            while (true) {
                                ListIterator delegate = ((ReversedIterator) iterator).delegate;
                                if (!delegate.hasPrevious()) {
                                    break;
                                }
                                // Hidden entries are also read in reverse order, and an entry
                                // whose id is not in the category table is paired with null.
                                ProductEntry oculta = (ProductEntry) delegate.previous();
                                filas.add(new ValuePair(oculta, nombres.get(oculta.id)));
                            }
                            grupo = new ValuePair(tipo, filas);
                        } else {
                            grupo = null;
                        }

                        if (grupo != null) {
                            grupos.add(grupo);
                        }
                    }

                    return grupos;
                }
        }
    }
}
