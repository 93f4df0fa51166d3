/*
 * Feeds the list on the Singapore screen. The constructor registers one delegate for each kind of
 * item (intro, tabs, message, visit entry and footer logos) on the inherited delegatesManager,
 * giving each the same Context, and then installs the given holder list.
 */
package com.sap.opentennis.singapore;

import android.content.Context;

import com.sap.opentennis.adapterdelegates.DataHolder;
import com.sap.opentennis.adapterdelegates.DataHolderListAdapter;
import com.sap.opentennis.adapterdelegates.delegates.FooterLogosAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.MessageAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.SingaporeIntroAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.SingaporeTabsAdapterDelegate;
import com.sap.opentennis.adapterdelegates.delegates.VisitSingaporeAdapterDelegate;

import java.util.List;

class SingaporeAdapter
      extends DataHolderListAdapter {

   public SingaporeAdapter(Context context, List<DataHolder> dataHolders) {
      delegatesManager.addDelegate(new SingaporeIntroAdapterDelegate(context));
      delegatesManager.addDelegate(new SingaporeTabsAdapterDelegate(context));
      delegatesManager.addDelegate(new MessageAdapterDelegate(context));
      delegatesManager.addDelegate(new VisitSingaporeAdapterDelegate(context));
      delegatesManager.addDelegate(new FooterLogosAdapterDelegate(context));
      // setItems runs last, after all five delegates are registered, so the first holders are
      // installed into an adapter that already knows every item kind.
      setItems(dataHolders);
   }
}
