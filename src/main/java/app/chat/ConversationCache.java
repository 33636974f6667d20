/*
 * Holds a small, short-lived map of in-app notification entries keyed by conversation id and
 * publishes it through one MutableLiveData. After subscribe is called, socket events for new
 * messages and for created or updated conversations add entries through buildEntry while the muted
 * flag is not true; message and update events are further limited to conversations other than the
 * open one. A one-second ticker drops old entries, muting empties the map, and the chat-state
 * observer from the constructor drops the entry of whichever chat becomes current. Changes are
 * made in place on the map the LiveData already holds, or on a new map if none is held yet.
 */
package app.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.Conversation;
import com.fenmetro.dust.model.ConversationKt;
import com.fenmetro.dust.model.Message;
import com.fenmetro.dust.network.ConversationCreatedEvent;
import com.fenmetro.dust.network.ConversationUpdatedEvent;
import com.fenmetro.dust.network.OnMessageEvent;
import com.fenmetro.dust.network.SocketEvent;
import com.fenmetro.dust.network.SocketPort;

import account.NotificationMuteController;

import app.dao.ChatDao;
import app.ui.LiveDataUtils;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class ConversationCache {
  private final SocketPort socketPort;
  private final ChatDao chatListDao;
  private final NotificationMuteController settingsStore;
  private final ChatRepository messagesRepository;
  private final ChatListRepository chatListRepository;
  private final MediaRepository mediaRepository;
  /**
   * Age in milliseconds at which the ticker in subscribe removes an entry.
   */
  private final int cacheExpiryMillis;
  /**
   * Once the map holds this many entries, adding a new key evicts the entry with the earliest
   * receivedTime.
   */
  private final int maxCacheSize;
  /**
   * Holds a ConcurrentHashMap from conversation id to InAppNotification; it stays null until the
   * first post, so every reader falls back to a new map.
   */
  private final MutableLiveData cacheLiveData;

  public ConversationCache(
      SocketPort socketPort,
      ChatDao chatListDao,
      NotificationMuteController settingsStore,
      ChatRepository dustMessagesRepository,
      ChatListRepository chatListRepository,
      MediaRepository mediaRepository) {
    this.socketPort = socketPort;
    this.chatListDao = chatListDao;
    this.settingsStore = settingsStore;
    this.messagesRepository = dustMessagesRepository;
    this.chatListRepository = chatListRepository;
    this.mediaRepository = mediaRepository;
    this.cacheExpiryMillis = 3000;
    this.maxCacheSize = 3;
    this.cacheLiveData = new MutableLiveData();
    // observeForever has to be called on the main thread, so this constructor must run there too;
    // the observer is never removed here.
    LiveData chatState = dustMessagesRepository.getChatStateLive();
    // A conversation that becomes the current one no longer needs its cached entry.
    chatState.observeForever(
        value -> {
          Chat chat = (Chat) value;
          if (chat != null) {
            ConversationCache.this.removeFromCache(chat.getConversationId());
          }
        });
  }

  /**
   * Inserts or refreshes the entry for key and returns the map for the caller to post. Every put
   * creates a fresh InAppNotification stamped with the current time, so a refreshed key gets a new
   * receivedTime and loses any flag set earlier by markEntryRead. Example with maxCacheSize 3 and
   * map {A:100, B:200, C:300}: key B replaces B and keeps three entries, while new key D removes
   * A, the earliest, and then adds D.
   */
  private final ConcurrentHashMap buildEntry(
          String userId, String key, String newImageURL, String title) {
    ConcurrentHashMap cache = (ConcurrentHashMap) this.cacheLiveData.getValue();
    if (cache == null) {
      cache = new ConcurrentHashMap();
    }

    if (cache.size() >= this.maxCacheSize) {
      if (cache.containsKey(key)) {
        cache.put(
            key, new InAppNotification(userId, System.currentTimeMillis(), key, newImageURL, title, false));
      } else {
        // Full: drop the oldest entry (earliest receivedTime) to make room for the new one.
        Set<Map.Entry<String, InAppNotification>> entries = cache.entrySet();
        // The oldest entry's key is removed before the new key goes in, so the size stays at
        // maxCacheSize.
        cache.remove(Collections.min(entries, (a, b) -> Long.compare(a.getValue().getReceivedTime(), b.getValue().getReceivedTime())).getKey());
        cache.put(
            key, new InAppNotification(userId, System.currentTimeMillis(), key, newImageURL, title, false));
      }
    } else {
      cache.put(
          key, new InAppNotification(userId, System.currentTimeMillis(), key, newImageURL, title, false));
    }

    return cache;
  }

  /**
   * Adds an entry for a newly created conversation when notifications are not muted and the chat
   * has another account id.
   */
  private final void onConversationCreated(ConversationCreatedEvent event) {
    Chat newChat = ConversationKt.toChat(event.getConversation());
    // Comparing with Objects.equals against true means a null muted value counts as not muted.
    if (!Objects.equals(this.settingsStore.getMutedLiveData().getValue(), true)) {
      if (newChat.getOtherAccountId() != null) {
        LiveDataUtils.postValue(
            this.cacheLiveData,
            this.buildEntry(
                newChat.getOtherAccountId(),
                newChat.getConversationId(),
                newChat.getPhotoURL(),
                newChat.getTitle()));
      }
    }
  }

  /**
   * Adds an entry only when the chat list is loaded, this chat is not already in it by equals, its
   * count is positive, its type is Default and it is not the open conversation.
   */
  private final void onConversationUpdated(ConversationUpdatedEvent event) {
    Chat chat = ConversationKt.toChat(event.getConversation());
    if (!Objects.equals(this.settingsStore.getMutedLiveData().getValue(), true)) {
      if (chat.getOtherAccountId() != null) {
        // If this cast fails, the exception is thrown inside the try in subscribe, and the event
        // is skipped.
        AbstractCollection chats = (AbstractCollection) this.chatListRepository.getChats().getValue();
        if (chats != null
            && !chats.contains(chat)
            && chat.getCount() > 0
            && chat.getType() == Conversation.Type.Default
            && this.isOtherConversation(chat.getConversationId())) {
          LiveDataUtils.postValue(
              this.cacheLiveData,
              this.buildEntry(
                  chat.getOtherAccountId(),
                  chat.getConversationId(),
                  chat.getPhotoURL(),
                  chat.getTitle()));
        }
      }
    }
  }

  /**
   * Reads the event JSON as a list of Message and looks only at the first element; an empty list
   * or a system message adds nothing. The chat is then loaded on the io scheduler, and its entry
   * is built in the success callback, off the main thread.
   */
  private final void onMessage(OnMessageEvent event) {
    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Message
    // objects instead of plain maps.
    Type type = new TypeToken<List<? extends Message>>() {}.getType();
    Object messages = (new Gson()).fromJson(event.getJson(), type);
    Message message = (Message) CollectionsKt.firstOrNull((List) messages);
    if (message != null && !message.isSystemMessage()) {
      if (!Objects.equals(this.settingsStore.getMutedLiveData().getValue(), true)) {
        if (this.isOtherConversation(message.getConversationId())) {
          // Copied to a local so the observer can capture it; the entry is keyed by the message's
          // conversation id, not by the loaded chat's.
          String conversationId = message.getConversationId();
          this.loadChat(conversationId)
              .subscribeOn(Schedulers.io())
              .subscribe(
                  new SingleObserver() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    public void onChatLoaded(Chat c) {
                      String otherAccountId = c.getOtherAccountId();
                      if (otherAccountId != null) {
                        LiveDataUtils.postValue(
                            ConversationCache.this.getCacheLiveData(),
                            ConversationCache.this.buildEntry(
                                otherAccountId,
                                conversationId,
                                c.getPhotoURL(),
                                c.getTitle()));
                      }
                    }

                    @Override
                    public void onSuccess(Object value) {
                      this.onChatLoaded((Chat) value);
                    }
                  });
        }
      }
    }
  }

  /**
   * Returns true unless key equals the id of the open chat. When no chat is open, or when its id is
   * blank, every key counts as other.
   */
  private final boolean isOtherConversation(String key) {
    Chat currentChat = (Chat) this.messagesRepository.getChatStateLive().getValue();
    String currentId;
    if (currentChat != null) {
      currentId = currentChat.getConversationId();
    } else {
      currentId = null;
    }

    if (currentId != null && !StringsKt.isBlank(currentId)) {
      return !Objects.equals(key, currentId);
    } else {
      return true;
    }
  }

  /**
   * Removes the key from the held map at once and posts that same map, so getValue reflects the
   * removal before observers are called. When no map is held yet, an empty one is posted, and an
   * absent key still causes a post.
   */
  public final void removeFromCache(String conversationId) {
    ConcurrentHashMap cache = (ConcurrentHashMap) this.cacheLiveData.getValue();
    if (cache == null) {
      cache = new ConcurrentHashMap();
    }

    cache.remove(conversationId);
    LiveDataUtils.postValue(this.cacheLiveData, cache);
  }

  /**
   * Returns the DAO's Single as is, with no scheduler applied; onMessage subscribes to it on
   * Schedulers.io().
   */
  public final Single loadChat(String conversationId) {
    return this.chatListDao.getChatsFor(conversationId);
  }

  public final MediaRepository getMediaRepository() {
    return this.mediaRepository;
  }

  public final MutableLiveData getCacheLiveData() {
    return this.cacheLiveData;
  }

  /**
   * Flags the entry in place without posting, so observers are not notified. An absent key or a
   * missing map changes nothing, and the fallback map is discarded.
   */
  public final void markEntryRead(String key) {
    ConcurrentHashMap cache = (ConcurrentHashMap) this.cacheLiveData.getValue();
    if (cache == null) {
      cache = new ConcurrentHashMap();
    }

    InAppNotification value = (InAppNotification) ((Map) cache).get(key);
    if (value != null) {
      value.setFeedbackPerformed(true);
    }
  }

  /**
   * Adds both Rx subscriptions to the given CompositeDisposable, so disposing it stops event
   * handling and the ticker. The mute observer uses observeForever and is not tied to that
   * disposable, and each call adds another full set of subscriptions and observers.
   */
  public final void subscribe(CompositeDisposable disposable) {
    Observable<SocketEvent> socketStream = this.socketPort.getSocketStream();
    // Because an error consumer is supplied, a stream error ends this subscription quietly, and
    // later socket events are no longer received.
    disposable.add(
        socketStream.subscribe(
            event -> {
              try {
                if (event instanceof OnMessageEvent) {
                  ConversationCache.this.onMessage((OnMessageEvent) event);
                } else if (event instanceof ConversationUpdatedEvent) {
                  ConversationCache.this.onConversationUpdated((ConversationUpdatedEvent) event);
                } else {
                  if (event instanceof ConversationCreatedEvent) {
                    ConversationCache.this.onConversationCreated((ConversationCreatedEvent) event);
                  }
                }
              } catch (RuntimeException e) {
                // A malformed event is skipped so later events are still handled.
              }
            },
            error -> {
            }));
    // Every second, drop entries older than cacheExpiryMillis.
    Observable<Long> ticker = Observable.interval(1L, TimeUnit.SECONDS);
    // Observable.interval emits on RxJava's computation scheduler by default, not on the main
    // thread.
    disposable.add(
        ticker.subscribe(
            tick -> {
              // Example: an entry received at 10000 is kept at a tick with now 12999 (age 2999)
              // and removed at 13000; with one-second ticks, an entry lasts between 3 and about 4
              // seconds.
              long now = System.currentTimeMillis();
              ConcurrentHashMap cache = (ConcurrentHashMap)
                  ConversationCache.this.getCacheLiveData().getValue();
              if (cache != null) {
                // ConcurrentHashMap iterators are weakly consistent, so removals during this loop
                // or inserts from the io thread do not throw ConcurrentModificationException.
                Iterable entries = (Iterable) cache.entrySet();
                if (entries != null) {
                  Iterator iterator = entries.iterator();

                  while (iterator.hasNext()) {
                    Object element = iterator.next();
                    Map.Entry entry = (Map.Entry) element;
                    String notificationKey = (String) entry.getKey();
                    // Each expired key triggers its own removeFromCache, so several expiries in
                    // one tick produce several posts.
                    if (now - ((InAppNotification) entry.getValue()).getReceivedTime() >= ConversationCache.this.cacheExpiryMillis) {
                      ConversationCache.this.removeFromCache(notificationKey);
                    }
                  }
                }
              }
            }));
    LiveData mutedLiveData = this.settingsStore.getMutedLiveData();
    mutedLiveData.observeForever(
        muted -> {
          // Muting clears every pending entry by emptying the current map and posting it.
          if (Objects.equals(muted, true)) {
            // Clears the held map in place and posts it; while muted, the checks in each handler
            // keep new entries out.
            ConcurrentHashMap cache = (ConcurrentHashMap) ConversationCache.this.getCacheLiveData().getValue();
            if (cache == null) {
              cache = new ConcurrentHashMap();
            }
            cache.clear();
            LiveDataUtils.postValue(ConversationCache.this.getCacheLiveData(), cache);
          }
        });
    // Runs last, after the mute observer is attached.
    this.settingsStore.syncMutedState();
  }
}
