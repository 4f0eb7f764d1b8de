/*
 * Cache key whose equality ignores its state: every RealmCacheKey equals every other one and all
 * share hash 37, so maps and sets treat all instances as a single key. It also holds per-thread
 * reference counters for Realm results, lists and model objects. Each thread gets its own counter
 * the first time it reads one of them.
 */
package ObmeVia.cache;

import io.reactivex.BackpressureStrategy;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.IdentityHashMap;
import java.util.Map;

public class RealmCacheKey implements RealmCacheable {
   private static final BackpressureStrategy defaultStrategy = BackpressureStrategy.LATEST;
   private ThreadLocal<ReferenceCounter<RealmResults>> dynamicRealmCounters = new ThreadLocal<ReferenceCounter<RealmResults>>() {
      @Override
      protected ReferenceCounter<RealmResults> initialValue() {
         return new ReferenceCounter<>();
      }
   };
   private final boolean enabled;
   private ThreadLocal<ReferenceCounter<RealmList>> realmCounters = new ThreadLocal<ReferenceCounter<RealmList>>() {
      @Override
      protected ReferenceCounter<RealmList> initialValue() {
         return new ReferenceCounter<>();
      }
   };
   private ThreadLocal<ReferenceCounter<RealmModel>> realmModelCounters = new ThreadLocal<ReferenceCounter<RealmModel>>() {
      @Override
      protected ReferenceCounter<RealmModel> initialValue() {
         return new ReferenceCounter<>();
      }
   };

   private static class ReferenceCounter<K> {
      /**
       * IdentityHashMap compares keys with ==, so two Realm objects that are equal by equals()
       * still get separate entries.
       */
      private final Map<K, Integer> counts = new IdentityHashMap();

      private ReferenceCounter() {
      }
   }

   public RealmCacheKey(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public boolean equals(Object o) {
      // The enabled flag plays no part, so new RealmCacheKey(true) and new RealmCacheKey(false)
      // compare equal.
      return o instanceof RealmCacheKey;
   }

   @Override
   public int hashCode() {
      // A constant hash keeps hashCode consistent with equals, which accepts any RealmCacheKey.
      return 37;
   }
}
