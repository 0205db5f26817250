/*
 * Immutable snapshot holding several item lists plus allUris, the de-duplicated URIs of all lists
 * in a fixed order. The constructor wraps the given lists in unmodifiable views and builds
 * allUris. copyMinimal builds a new state through filterByKind, which keeps only items whose index
 * appears in its key list.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// Estado inmutable con varias listas de elementos y las URIs unicas que contienen
//
public final class ChannelGuideState extends PlaylistBase
{
   /**
    * Shared instance built from empty lists and an empty map, a null header and flag false.
    */
   public static final ChannelGuideState EMPTY;
   public final List allUris;
   public final List primaryItems;
   public final List secondaryItems;
   public final List tertiaryItems;
   public final Format header;
   public final List optionalItems;
   public final Map attributes;
   public final List trailers;

   static
   {
      List empty = Collections.EMPTY_LIST;
      EMPTY = new ChannelGuideState("", empty, empty, empty, empty, empty, empty, null, empty, false, Collections.EMPTY_MAP, empty);
   }

   /**
    * The third to seventh arguments are primary, quaternary, secondary, tertiary and quinary, in
    * that order. quaternary and quinary only feed allUris and are not kept in fields. A null
    * optional leaves optionalItems null.
    */
   public ChannelGuideState(String key, List base, List primary, List quaternary, List secondary, List tertiary, List quinary, Format header, List optional, boolean flag, Map attributes, List trailers)
   {
      super(key, base, flag);
      ArrayList arrayList = new ArrayList();
      // allUris takes primary URIs first, then quaternary, secondary, tertiary and quinary, and
      // skips any URI already present. For example, primary [u1,u2] and secondary [u2,u3] give
      // [u1,u2,u3]. Primary entries are read as PlaylistItem and the other lists as ResourceRef.
      for (int i = 0; i < primary.size(); i++)
      {
         Uri uri = ((PlaylistItem) primary.get(i)).uri;
         if (!arrayList.contains(uri))
         {
            arrayList.add(uri);
         }
      }
      addUniqueUris(quaternary, arrayList);
      addUniqueUris(secondary, arrayList);
      addUniqueUris(tertiary, arrayList);
      addUniqueUris(quinary, arrayList);
      allUris = Collections.unmodifiableList(arrayList);
      primaryItems = Collections.unmodifiableList(primary);
      Collections.unmodifiableList(quaternary);
      secondaryItems = Collections.unmodifiableList(secondary);
      tertiaryItems = Collections.unmodifiableList(tertiary);
      Collections.unmodifiableList(quinary);
      this.header = header;
      this.optionalItems = optional != null ? Collections.unmodifiableList(optional) : null;
      this.attributes = Collections.unmodifiableMap(attributes);
      this.trailers = Collections.unmodifiableList(trailers);
   }

   /**
    * contains() is a linear scan, so the cost of building allUris grows with the square of the
    * total URI count.
    */
   public static void addUniqueUris(List source, ArrayList target)
   {
      for (int i = 0; i < source.size(); i++)
      {
         Uri uri = ((ResourceRef) source.get(i)).uri;
         if (!target.contains(uri))
         {
            target.add(uri);
         }
      }
   }

   // Conserva los elementos cuya posicion aparece en la lista de claves del tipo dado (aqui siempre vacia)
   public static ArrayList filterByKind(int kind, List items)
   {
      List kinds = Collections.EMPTY_LIST;
      ArrayList result = new ArrayList(kinds.size());
      for (int index = 0; index < items.size(); index++)
      {
         Object item = items.get(index);
         for (int k = 0; k < kinds.size(); k++)
         {
            SemanticVersion version = (SemanticVersion) kinds.get(k);
            // An item is kept on the first key whose minor equals kind and whose patch equals the
            // item's index; the break keeps one copy when several keys match.
            if (version.minor != kind || version.patch != index)
            {
               continue;
            }
            result.add(item);
            break;
         }
      }
      return result;
   }

   public final Object copyMinimal()
   {
      // Since filterByKind returns empty lists here, the copy has no primary, secondary or
      // tertiary items and an empty allUris, while key, base, header, optional items, flag,
      // attributes and trailers carry over.
      List emptyList = Collections.EMPTY_LIST;
      ArrayList primary = filterByKind(0, primaryItems);
      ArrayList secondary = filterByKind(1, secondaryItems);
      ArrayList tertiary = filterByKind(2, tertiaryItems);
      return new ChannelGuideState(baseUrl, tags, primary, emptyList, secondary, tertiary, emptyList, header, optionalItems, independentSegmentsTag, attributes, trailers);
   }
}
