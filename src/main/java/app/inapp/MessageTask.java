/*
 * Gathers several unrelated small behaviours in one class, where the integer kind and the two
 * untyped slots first and second decide what an instance means. Each method casts those slots to
 * the types it needs, so a method works only on an instance built for that use. The in-app side
 * turns campaign payloads into display models, looks up rate-limit counters, records clicks and
 * caches limits. The database side lays pending writes over cached nodes at a path. The barcode
 * side decodes a two-digit extension, searches for an alignment mark by walking pixel lines, and
 * does polynomial arithmetic over a ModularField, with coefficients stored highest degree first.
 */
package app.inapp;

import android.app.PendingIntent;
import android.text.TextUtils;
import android.util.Pair;

import app.barcode.bits.BitGrid;
import app.barcode.bits.BitRow;
import app.barcode.oned.DigitReader;
import app.barcode.pdf.ModularField;
import app.barcode.qr.AlignmentFinder;
import app.barcode.qr.AlignmentMark;
import app.callbacks.CounterSink;
import app.callbacks.RunAction;
import app.checks.Guards;
import app.common.Checks;
import app.common.PendingClient;
import app.connect.DispatchRunnable;
import app.connect.ResultConsumer;
import app.database.NodePath;
import app.database.PendingWriteTree;
import app.database.WriteSet;
import app.database.collection.ValueTree;
import app.database.node.EmptyTreeNode;
import app.database.node.IndexedTreeNode;
import app.database.node.KeyedNode;
import app.database.node.NodeKey;
import app.database.node.TreeNode;
import app.database.view.CachedNode;
import app.dispatch.MessengerPair;
import app.display.DisplayHandle;
import app.handlers.CaseHandler;
import app.inapp.campaign.CampaignPayload;
import app.inapp.internal.Counter;
import app.inapp.internal.CounterFilter;
import app.inapp.internal.DisplayState;
import app.inapp.internal.InAppMessageStream;
import app.inapp.internal.LimitsRecord;
import app.inapp.internal.ListenerRegistry;
import app.inapp.internal.MessageDisplay;
import app.inapp.internal.MetricsLogger;
import app.inapp.internal.RateLimitClient;
import app.inapp.model.BannerModel;
import app.inapp.model.CampaignInfo;
import app.inapp.model.CardModel;
import app.inapp.model.ImageInfo;
import app.inapp.model.ImageOnlyModel;
import app.inapp.model.MessageAction;
import app.inapp.model.MessageModel;
import app.inapp.model.MessageText;
import app.inapp.model.ModalModel;
import app.inapp.model.ModelConverters;
import app.inapp.model.RateLimitSpec;
import app.inapp.model.TriggeredModel;
import app.inapp.model.UnsupportedModel;
import app.inapp.proto.BannerContent;
import app.inapp.proto.CardContent;
import app.inapp.proto.EventType;
import app.inapp.proto.ImageOnlyContent;
import app.inapp.proto.MessageContent;
import app.inapp.proto.ModalContent;
import app.location.RemoveUpdatesAdapter;
import app.mapping.ValueMapper;
import app.reactive.deferred.EmptyResult;
import app.reactive.deferred.JustResult;
import app.reactive.single.FallbackValue;
import app.reactive.single.FilteredValue;
import app.reactive.single.JustValue;
import app.reactive.single.MappedValue;
import app.reactive.single.RecoveredValue;
import app.service.RetrofitSetup;
import app.shared.ByteSequence;
import app.shared.CodedOutput;
import app.shared.Helpers;
import app.tasks.BitmapCallback;
import app.tasks.TaskGetter;
import app.tasks.TaskSource;
import app.util.Ordinals;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.firebase.inappmessaging.model.MessageType;
import com.google.protobuf.MapFieldLite;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.onesignal.OSSubscriptionState;

import location.internal.GeofenceCallback;
import location.internal.LocationClientImpl;
import location.internal.LocationManagerService;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONObject;

public class MessageTask implements ValueMapper, ResultConsumer, BitmapCallback, RunAction, CounterSink
{

	/**
	 * Selects the branch taken by apply, then, run and toString; the constructors set it, and
	 * methods without a switch ignore it.
	 */
	public int kind;
	/**
	 * Per-kind payloads, e.g. path and pending write tree, event and server caches, field and
	 * coefficient array, or image and callback.
	 */
	public Object first, second;

	/**
	 * Kind 2: second keeps the raw buffer of the given size, and first is an encoder built over
	 * that same array, so bytes it writes land in second.
	 */
	public MessageTask(int size)
	{
		kind = 2;
		byte[] bs = new byte[size];
		this.second = bs;
		Logger logger = CodedOutput.logger;
		this.first = new CodedOutput.ArrayEncoder(bs, size);
	}

	/**
	 * Kind 11 decodes a campaign payload into a message model; every other kind resolves the
	 * rate-limit counter for the limit held in second.
	 */
	@Override
	public Object apply(Object input)
	{
		switch (kind)
		{
			case 11:
			{
				InAppMessageStream stream = (InAppMessageStream) first;
				String trigger = (String) second;
				CampaignPayload payload = (CampaignPayload) input;

				// The stream is only null-checked here; the trigger string from second is what
				// gets attached to the result.
				Objects.requireNonNull(stream);
				MessageContent content = payload.content();
				String campaignId = payload.metadata().campaignId;
				String campaignName = payload.metadata().campaignName;
				boolean testMessage = payload.testCampaign;
				Guards.notNull(content, "FirebaseInAppMessaging content cannot be null.");
				Helpers.logDebug("Decoding message: " + content.toString());

				final CampaignInfo campaign = new CampaignInfo(campaignId, campaignName, testMessage);

				MessageModel model;
				// Ordinals 0 to 3 pick banner, modal, image-only and card; any other ordinal
				// yields an unsupported model, which leads to an empty result below.
				switch (Ordinals.ordinal(content.getDetailsCase()))
				{
					case 0:

						BannerContent banner;
						// The details are cast only when detailsCase matches this branch (1
						// banner, 2 modal, 3 image-only, 4 card); otherwise the type's DEFAULT
						// instance is read, so the field reads that follow never hit a wrong cast.
						if (content.detailsCase == 1)
						{
							banner = (BannerContent) content.details;
						}
						else
						{
							banner = BannerContent.DEFAULT;
						}
						String bannerColor;
						// An empty colour becomes null, so the background-colour check below
						// rejects it.
						if (!TextUtils.isEmpty(banner.backgroundHexColor))
						{
							bannerColor = banner.backgroundHexColor;
						}
						else
						{
							bannerColor = null;
						}
						ImageInfo bannerImage = null;
						// An image is built only from a non-empty URL, so a missing URL leaves the
						// image null rather than failing.
						if (!TextUtils.isEmpty(banner.imageUrl))
						{
							String bannerUrl = banner.imageUrl;
							if (TextUtils.isEmpty(bannerUrl))
							{
								bannerUrl = null;
							}
							if (TextUtils.isEmpty(bannerUrl))
							{
								throw new IllegalArgumentException("ImageData model must have an imageUrl");
							}
							bannerImage = new ImageInfo(bannerUrl, null);
						}
						MessageAction bannerAction = null;
						if ((banner.action != null ? 1 : 0) != 0)
						{
							bannerAction = ModelConverters.actionBuilder(banner.getAction()).build();
						}
						MessageText bannerBody = null;
						if ((banner.body != null ? 1 : 0) != 0)
						{
							bannerBody = ModelConverters.text(banner.getBody());
						}
						MessageText bannerTitle = null;
						if ((banner.title != null ? 1 : 0) != 0)
						{
							bannerTitle = ModelConverters.text(banner.getTitle());
						}
						// Title and background colour are required for banners; body, image and
						// action may stay null.
						if (bannerTitle == null)
						{
							throw new IllegalArgumentException("Banner model must have a title");
						}
						if (TextUtils.isEmpty(bannerColor))
						{
							throw new IllegalArgumentException("Banner model must have a background color");
						}
						model = new BannerModel(campaign, bannerTitle, bannerBody, bannerImage, bannerAction, bannerColor, null);
						break;
					case 1:
						ModalContent modal;
						if (2 == content.detailsCase)
						{
							modal = (ModalContent) content.details;
						}
						else
						{
							modal = ModalContent.DEFAULT;
						}
						String modalColor;
						if (!TextUtils.isEmpty(modal.backgroundHexColor))
						{
							modalColor = modal.backgroundHexColor;
						}
						else
						{
							modalColor = null;
						}
						ImageInfo modalImage = null;
						if (!TextUtils.isEmpty(modal.imageUrl))
						{
							String modalUrl = modal.imageUrl;
							if (TextUtils.isEmpty(modalUrl))
							{
								modalUrl = null;
							}
							if (TextUtils.isEmpty(modalUrl))
							{
								throw new IllegalArgumentException("ImageData model must have an imageUrl");
							}
							modalImage = new ImageInfo(modalUrl, null);
						}
						MessageAction modalAction = null;
						if ((modal.action != null ? 1 : 0) != 0)
						{
							modalAction = ModelConverters.action(modal.getAction(), modal.getActionButton());
						}
						MessageText modalBody = null;
						if ((modal.body != null ? 1 : 0) != 0)
						{
							modalBody = ModelConverters.text(modal.getBody());
						}
						MessageText modalTitle = null;
						if ((modal.title != null ? 1 : 0) != 0)
						{
							modalTitle = ModelConverters.text(modal.getTitle());
						}
						if (modalTitle == null)
						{
							throw new IllegalArgumentException("Modal model must have a title");
						}
						// A modal action is allowed only with a button; an action without one is
						// rejected.
						if ((modalAction != null) && (modalAction.button == null))
						{
							throw new IllegalArgumentException("Modal model action must be null or have a button");
						}
						if (TextUtils.isEmpty(modalColor))
						{
							throw new IllegalArgumentException("Modal model must have a background color");
						}
						model = new ModalModel(campaign, modalTitle, modalBody, modalImage, modalAction, modalColor, null);
						break;
					case 2:
						ImageOnlyContent imageOnly;
						if (3 == content.detailsCase)
						{
							imageOnly = (ImageOnlyContent) content.details;
						}
						else
						{
							imageOnly = ImageOnlyContent.DEFAULT;
						}
						ImageInfo onlyImage = null;
						if (!TextUtils.isEmpty(imageOnly.imageUrl))
						{
							String onlyUrl = imageOnly.imageUrl;
							if (TextUtils.isEmpty(onlyUrl))
							{
								onlyUrl = null;
							}
							if (TextUtils.isEmpty(onlyUrl))
							{
								throw new IllegalArgumentException("ImageData model must have an imageUrl");
							}
							onlyImage = new ImageInfo(onlyUrl, null);
						}
						MessageAction onlyAction = null;
						if ((imageOnly.action != null ? 1 : 0) != 0)
						{
							onlyAction = ModelConverters.actionBuilder(imageOnly.getAction()).build();
						}
						// Image-only messages have no other content, so a null image is an error
						// here.
						if (onlyImage == null)
						{
							throw new IllegalArgumentException("ImageOnly model must have image data");
						}
						model = new ImageOnlyModel(campaign, onlyImage, onlyAction, null);
						break;
					case 3:
						CardContent card;
						if (4 == content.detailsCase)
						{
							card = (CardContent) content.details;
						}
						else
						{
							card = CardContent.DEFAULT;
						}
						MessageText cardTitle = null;
						if ((card.title != null ? 1 : 0) != 0)
						{
							cardTitle = ModelConverters.text(card.getTitle());
						}
						MessageText cardBody = null;
						if ((card.body != null ? 1 : 0) != 0)
						{
							cardBody = ModelConverters.text(card.getBody());
						}
						String cardColor;
						if (!TextUtils.isEmpty(card.backgroundHexColor))
						{
							cardColor = card.backgroundHexColor;
						}
						else
						{
							cardColor = null;
						}
						MessageAction primary = null;
						// Either the action or its button alone is enough to build the card
						// action.
						if ((card.primaryAction != null ? 1 : 0) != 0 || (card.primaryActionButton != null ? 1 : 0) != 0)
						{
							primary = ModelConverters.action(card.getPrimaryAction(), card.getPrimaryActionButton());
						}
						MessageAction secondary = null;
						if ((card.secondaryAction != null ? 1 : 0) != 0 || (card.secondaryActionButton != null ? 1 : 0) != 0)
						{
							secondary = ModelConverters.action(card.getSecondaryAction(), card.getSecondaryActionButton());
						}
						ImageInfo portrait = null;
						if (!TextUtils.isEmpty(card.portraitImageUrl))
						{
							String portraitUrl = card.portraitImageUrl;
							if (TextUtils.isEmpty(portraitUrl))
							{
								portraitUrl = null;
							}
							if (TextUtils.isEmpty(portraitUrl))
							{
								throw new IllegalArgumentException("ImageData model must have an imageUrl");
							}
							portrait = new ImageInfo(portraitUrl, null);
						}
						ImageInfo landscape = null;
						if (!TextUtils.isEmpty(card.landscapeImageUrl))
						{
							String landscapeUrl = card.landscapeImageUrl;
							if (TextUtils.isEmpty(landscapeUrl))
							{
								landscapeUrl = null;
							}
							if (TextUtils.isEmpty(landscapeUrl))
							{
								throw new IllegalArgumentException("ImageData model must have an imageUrl");
							}
							landscape = new ImageInfo(landscapeUrl, null);
						}
						// Card checks run in this order, so a card lacking both a primary action
						// and a title reports the action first.
						if (primary == null)
						{
							throw new IllegalArgumentException("Card model must have a primary action");
						}
						if (primary.button == null)
						{
							throw new IllegalArgumentException("Card model must have a primary action button");
						}
						if ((secondary != null) && (secondary.button == null))
						{
							throw new IllegalArgumentException("Card model secondary action must be null or have a button");
						}
						if (cardTitle == null)
						{
							throw new IllegalArgumentException("Card model must have a title");
						}
						// One orientation is enough; e.g. a portrait URL with an empty landscape
						// URL passes.
						if ((portrait == null) && landscape == null)
						{
							throw new IllegalArgumentException("Card model must have at least one image");
						}
						if (TextUtils.isEmpty(cardColor))
						{
							throw new IllegalArgumentException("Card model must have a background color");
						}
						model = new CardModel(campaign, cardTitle, cardBody, portrait, landscape, cardColor, primary, secondary, null);
						break;
					default:
						model = new UnsupportedModel(new CampaignInfo(campaignId, campaignName, testMessage), MessageType.UNSUPPORTED);
						break;
				}
				// Unsupported models are dropped as an empty result; the caller never sees them.
				if (model.type.equals(MessageType.UNSUPPORTED))
				{
					return EmptyResult.INSTANCE;
				}
				return new JustResult<>(new TriggeredModel(model, trigger));
			}
			default:
			{
				// Rate-limit branch: input is the stored limits record, and second names the limit
				// whose counter is wanted.
				RateLimitClient client = (RateLimitClient) this.first;
				RateLimitSpec limit = (RateLimitSpec) this.second;
				LimitsRecord record = (LimitsRecord) input;
				LimitsRecord emptyLimits = RateLimitClient.EMPTY_LIMITS;
				String key = limit.key();
				Counter counter = client.newCounter();

				Objects.requireNonNull(record);
				Objects.requireNonNull(key);

				// When the record has no entry for the key, the counter created just above is
				// used.
				MapFieldLite<String, Counter> counters = record.counters;
				if(counters.containsKey(key))
				{
					counter = counters.get(key);
				}

				Objects.requireNonNull(counter, "item is null");
				// The counter passes through a CounterFilter built from client and limit, with a
				// second fresh counter as the FallbackValue alternative.
				JustValue storedCounter = new JustValue<>(counter);
				CounterFilter filter = new CounterFilter(client, limit);
				FilteredValue filtered = new FilteredValue<>(storedCounter, filter);

				counter = client.newCounter();
				Objects.requireNonNull(counter, "item is null");
				JustValue freshCounter = new JustValue<>(counter);

				FallbackValue fallback = new FallbackValue<>(filtered, freshCounter);

				// Both wrappers get the value 12, which selects their behaviour inside those
				// classes.
				MessengerPair pair = new MessengerPair(record, limit, 12);

				MappedValue mapped = new MappedValue<>(fallback, pair);

				CaseHandler handler = new CaseHandler(client, 12);

				// The whole chain is returned unevaluated for the caller to run.
				return new RecoveredValue<>(mapped, handler, false);

			}
		}
	}

	/**
	 * Requires first to be the base path and second the pending write tree. A complete write at
	 * the child path wins outright; otherwise, if the cache fully knows the child, the writes
	 * under the child are applied to the cached child. Null means neither source can give the full
	 * child.
	 */
	public TreeNode childWithWrites(NodeKey key, CachedNode cache)
	{
		PendingWriteTree tree = (PendingWriteTree) this.second;
		NodePath path = (NodePath) this.first;
		Objects.requireNonNull(tree);
		NodePath childPath = path.withKey(key);
		TreeNode node = tree.visibleWrites.completeNodeAt(childPath);
		if (node == null)
		{
			if (cache.isCompleteFor(key))
			{
				node = tree.visibleWrites.writesAt(childPath).applyTo(cache.indexedNode.node.immediateChild(key));
			}
			else
			{
				node = null;
			}
		}
		return node;
	}

	/**
	 * Delegates to the tree with an empty id list and false for the last flag, so the answer
	 * depends only on the path and the given node.
	 */
	public TreeNode eventCacheWithWrites(TreeNode node)
	{
		NodePath path = (NodePath) this.first;
		PendingWriteTree tree = (PendingWriteTree) this.second;
		List<Long> list = Collections.emptyList();

		TreeNode result = tree.eventCache(path, node, list, false);
		return result;
	}

	/**
	 * Removes this instance's key from the b collection of the object in first while holding that
	 * object's lock, then passes the task through unchanged so later steps still see its outcome.
	 */
	@Override
	public Object then(TaskGetter task)
	{
		switch (this.kind)
		{
			case 8:
			{
				com.google.firebase.iid.l_2 requests = (com.google.firebase.iid.l_2) this.first;
				Pair key = (Pair) this.second;
				synchronized (requests)
				{
					requests.b.remove(key);
				}
				return task;
			}
			default:
			{
				com.google.firebase.messaging.u_2 requests = (com.google.firebase.messaging.u_2) this.first;
				String key = (String) this.second;
				synchronized (requests)
				{
					requests.b.remove(key);
				}
				return task;
			}
		}
	}

	/**
	 * Adds geofences on the connected location client, with first as the request and second as the
	 * intent.
	 */
	@Override
	public void accept(Object clientObject, Object sourceObject)
	{
		GeofencingRequest request = (GeofencingRequest) first;
		PendingIntent intent = (PendingIntent) second;
		PendingClient client = (LocationClientImpl) clientObject;
		TaskSource source = (TaskSource) sourceObject;

		RemoveUpdatesAdapter adapter = new RemoveUpdatesAdapter(source);
		// The connection check runs before the argument checks, so a disconnected client fails
		// first.
		client.checkConnected();
		Checks.checkNotNull(request, "geofencingRequest can't be null.");
		Checks.checkNotNull(intent, "PendingIntent must be specified.");
		// Completion reaches the task source through the adapter wrapped in this callback.
		GeofenceCallback callback = new GeofenceCallback(adapter);
		((LocationManagerService) client.getService()).addGeofences(request, intent, callback);
	}

	/**
	 * Builds the event children at the base path. A complete write there replaces the server
	 * children entirely, and a leaf write gives no children. Otherwise each server child gets the
	 * writes below it, then children set directly by writes are laid on top.
	 */
	public TreeNode eventChildrenWithWrites(TreeNode serverChildren)
	{
		TreeNode updated;
		PendingWriteTree tree = (PendingWriteTree) this.second;
		NodePath path = (NodePath) this.first;
		Objects.requireNonNull(tree);
		TreeNode result = EmptyTreeNode.INSTANCE;
		TreeNode complete = tree.visibleWrites.completeNodeAt(path);
		if (complete != null)
		{
			// A leaf has no children, so the result stays EmptyTreeNode.
			if (!complete.isLeaf())
			{
				for (KeyedNode child : complete)
				{
					updated = result.withChild(child.key, child.node);
					result = updated;
				}
			}
		}
		else
		{
			WriteSet writes = tree.visibleWrites.writesAt(path);
			for (KeyedNode child : serverChildren)
			{
				TreeNode childNode = writes.writesAt(new NodePath(child.key)).applyTo(child.node);
				updated = result.withChild(child.key, childNode);
				result = updated;
			}
			// Children set by writes are gathered first and applied after the server children, so
			// on a shared key the write replaces the server value.
			ArrayList arrayList = new ArrayList();
			ValueTree valueTree = writes.tree;
			Object value = valueTree.value;
			// A value at the write tree's root is a whole node, so all of its children count;
			// otherwise only direct child trees that hold a value do.
			if (value != null)
			{
				for (KeyedNode child : (TreeNode) value)
				{
					arrayList.add(new KeyedNode(child.key, child.node));
				}
			}
			else
			{
				for (Iterator iterator = valueTree.children.iterator(); iterator.hasNext(); )
				{
					Map.Entry entry = (Map.Entry) iterator.next();
					ValueTree childTree = (ValueTree) entry.getValue();
					if (childTree.value != null)
					{
						arrayList.add(new KeyedNode((NodeKey) entry.getKey(), (TreeNode) childTree.value));
					}
				}
			}
			for (KeyedNode child : (ArrayList<KeyedNode>) arrayList)
			{
				updated = result.withChild(child.key, child.node);
				result = updated;
			}
		}
		return result;
	}

	/**
	 * Returns null when a complete write already covers the child, because that write decides it.
	 * Otherwise it reads the server node's child and applies any pending writes under the full
	 * path.
	 */
	public TreeNode childAfterOverwrite(NodePath childPath, TreeNode existing, TreeNode serverNode)
	{
		TreeNode result;
		PendingWriteTree tree = (PendingWriteTree) this.second;
		NodePath path = (NodePath) this.first;
		Objects.requireNonNull(tree);
		NodePath fullPath = path.withPath(childPath);
		TreeNode shadowing = tree.visibleWrites.completeNodeAt(fullPath);

		if (shadowing != null)
		{
			result = null;
		}
		else
		{
			WriteSet writes = tree.visibleWrites.writesAt(fullPath);
			boolean empty = writes.isEmpty();
			result = serverNode.childAt(childPath);
			if (!empty)
			{
				result = writes.applyTo(result);
			}
		}
		return result;
	}

	/**
	 * Reads the two digits that start at startRange[1], appending them to builder, and returns the
	 * offset after the last digit. first must be a four-int array; its entries are reused as the
	 * bar widths of each digit.
	 */
	public int decodeTwoDigits(BitRow row, int[] startRange, StringBuilder builder)
			throws NotFoundException
	{
		int counters[] = (int[])first;

		// Widths are cleared so stale values from an earlier call do not enter the offset sum.
		counters[0] = 0;
		counters[1] = 0;
		counters[2] = 0;
		counters[3] = 0;

		int end = row.size;
		int rowOffset = startRange[1];
		int parity = 0;

		// Reading stops early if the row ends, and the length check below then rejects a short
		// read.
		for (int x = 0; x < 2 && rowOffset < end; x++)
		{
			int digit = DigitReader.decodeDigit(row, counters, rowOffset, DigitReader.DIGIT_PATTERNS);
			// Codes 10 and up come from the second pattern set; % 10 keeps the digit, and + 48
			// turns it into its ASCII character.
			builder.append((char) ((digit % 10) + 48));

			// The digit's widths are added to move past it.
			for (int counter : counters)
			{
				rowOffset = rowOffset + counter;
			}
			// The first digit sets bit 1 and the second sets bit 0; e.g. only the second digit
			// from the upper set gives parity 1.
			if (digit >= 10)
			{
				parity = parity | 1 << 1 - x;
			}

			if (x != 1)
			{
				// Skips the separator between the digits by moving to the next set bit, then to
				// the next unset bit.
				rowOffset = row.nextUnset(row.nextSet(rowOffset));
			}
		}
		if (builder.length() != 2)
		{
			throw NotFoundException.getNotFoundInstance();
		}
		// The two-digit value mod 4 must equal the parity; e.g. "37" gives 37 % 4 = 1, so only the
		// second digit may come from the upper set.
		if (Integer.parseInt(builder.toString()) % 4 != parity)
		{
			throw NotFoundException.getNotFoundInstance();
		}
		return rowOffset;
	}

	/**
	 * Requires first to be the image and second the result-point callback. Searches a square
	 * window around the given centre for a mark.
	 */
	public AlignmentMark findAlignment(final float moduleSize, final int centerX, final int centerY, final float allowance)
			throws NotFoundException
	{
		// Example: module size 4 and allowance 5 give reach 20; centre x 10 gives minX 0 and width
		// min(width - 1, 30) - 0 = 30, which is at least 3 × 4 = 12, so the search goes on.
		int reach = (int) (allowance * moduleSize);
		int minX = Math.max(0, centerX - reach);
		int searchWidth = Math.min(((BitGrid) first).width - 1, centerX + reach) - minX;

		if (searchWidth < 3.0f * moduleSize)
		{
			throw NotFoundException.getNotFoundInstance();
		}
		else
		{
			int minY = Math.max(0, centerY - reach);

			int searchHeight = Math.min(((BitGrid) first).height - 1, centerY + reach) - minY;
			if (searchHeight < 3.0f * moduleSize)
			{
				throw NotFoundException.getNotFoundInstance();
			}
			else
			{
				AlignmentFinder finder = new AlignmentFinder((BitGrid)first, minX, minY, searchWidth, searchHeight, moduleSize, (ResultPointCallback) second);
				int startX = finder.startX;
				int endX = startX + finder.width;
				int height = finder.height;
				int startY = finder.startY;
				int halfHeight = height / 2;

				int[] stateCount = new int[3];
				for (int row = 0; row < height; row++)
				{
					// Rows are searched outward from the middle, alternating below and above
					int offset = ((row & 1) == 0) ? (row + 1) / 2 : -((row + 1) / 2);
					// Row 0 uses offset 0, row 1 uses -1, row 2 uses +1, row 3 uses -2, and so on
					// until all rows in the window are covered.
					int finalY = startY + halfHeight + offset;
					stateCount[0] = 0;
					stateCount[1] = 0;
					stateCount[2] = 0;

					int x;
					// Leading white pixels are skipped because a run cut off at the window edge
					// has no useful length.
					for (x = startX; x < endX && !finder.image.get(x, finalY); x++)
					{
						;
					}
					int counting = 0;
					for (; x < endX; x++)
					{
						// stateCount holds white, black, white runs; a black pixel after the
						// second white run closes a full white-black-white group to test.
						if (finder.image.get(x, finalY))
						{
							// Black pixel
							if (counting == 1)
							{
								// Counting black pixels
								stateCount[1]++;
							}
							else
							  if (counting == 2)
							  {
								// Counting white trailing, have already finished first quiet zone
								if (finder.matchesRatio(stateCount))
								{
									AlignmentMark mark = finder.tryCenter(stateCount, finalY, x);
									if (mark != null)
									{
										return mark;
									}
									// After a failed test the trailing white becomes the leading
									// white and the new black run starts at 1, so overlapping
									// groups are still tested.
									stateCount[0] = stateCount[2];
									stateCount[1] = 1;
									stateCount[2] = 0;
									counting = 1;
								}
								else
								  {
									stateCount[0] = stateCount[2];
									stateCount[1] = 1;
									stateCount[2] = 0;
									counting = 1;
								}
							}
							else
							{
								counting++;
								stateCount[counting]++;
							}

						}
						else
						 {
							// White pixel
							if (counting == 1)
							{
								// Counting black pixels
								counting++;
							}
							stateCount[counting]++;
						}
					}
					// A group that reaches the window edge is tested at endX, since no closing
					// black pixel will come.
					if(finder.matchesRatio(stateCount))
					{
						AlignmentMark mark = finder.tryCenter(stateCount, finalY, endX);
						if (mark != null)
						{
							return mark;
						}
					}
				}
				// With no confirmed mark, the first entry in the finder's candidates list is
				// returned.
				if (finder.candidates.isEmpty())
				{
					throw NotFoundException.getNotFoundInstance();
				}
				return finder.candidates.get(0);
			}
		}
	}

	/**
	 * Kind 6: first is the event cache; a node is returned only when that cache is complete,
	 * otherwise null.
	 */
	public TreeNode eventNode()
	{
		CachedNode cache = (CachedNode) first;
		return cache.complete ? cache.indexedNode.node : null;
	}

	/**
	 * Same rule for the server cache in second.
	 */
	public TreeNode serverNode()
	{
		CachedNode cache = (CachedNode) second;
		return cache.complete ? cache.indexedNode.node : null;
	}

	/**
	 * 0 returns the field's zero polynomial, 1 returns this instance itself, and any other factor
	 * multiplies each coefficient in the field.
	 */
	public MessageTask scale(int factor)
	{
		if (factor == 0)
		{
			return ((ModularField) this.first).zero;
		}
		else if (factor == 1)
		{
			return this;
		}
		else
		{
			int[] coefficients = (int[]) second;
			int length = coefficients.length;
			int[] product = new int[length];
			for (int i = 0; i < length; i++)
			{
				product[i] = ((ModularField) first).multiply(coefficients[i], factor);
			}
			return new MessageTask((ModularField) this.first, product);
		}
	}

	/**
	 * Kind 9 sets the display's current handle, kind 10 handles a click, and all other kinds store
	 * the limits record in the client's cache.
	 */
	@Override
	public void run()
	{
		switch (kind)
		{
			case 9:
				((DisplayState) this.first).current = (DisplayHandle) this.second;
			return;
			case 10:
			{
				MessageDisplay display = (MessageDisplay) this.first;
				MessageAction action = (MessageAction) this.second;
				MetricsLogger logger = display.metricsLogger;
				MessageModel message = display.message;
				Objects.requireNonNull(logger);
				// Test campaigns send no click event and log no metric, but the listeners below
				// are still notified.
				if (!message.campaign.testMessage)
				{
					MetricsLogger.EventSink sink = logger.sink;
					byte[] bs = logger.buildEvent(message, EventType.CLICK_EVENT_TYPE).toByteArray();

					// The sink is sent bytes only as a CaseHandler, so any other sink type fails
					// with a cast error here.
					CaseHandler handler = (CaseHandler) sink;
					handler.send(bs);

					logger.logEvent(message, "fiam_action", true);
				}
				// Each listener runs on the shared executor, so listeners do not block this thread
				// or each other.
				for (ListenerRegistry.ClickListenerEntry entry : logger.listenerRegistry.clickListeners.values())
				{
					ThreadPoolExecutor executor = ListenerRegistry.EXECUTOR;
					Objects.requireNonNull(entry);
					executor.execute(new DispatchRunnable(entry, message, action));
				}
				return;
			}
		default:
				// Caching the record as a ready result lets later lookups use it without reading
				// it again.
				RateLimitClient client = (RateLimitClient) this.first;
				LimitsRecord record = (LimitsRecord) this.second;
				LimitsRecord emptyLimits = RateLimitClient.EMPTY_LIMITS;
				Objects.requireNonNull(client);
				Objects.requireNonNull(record, "item is null");
				client.cachedLimits = new JustResult<>(record);
				return;
		}
	}

	// Polynomial
	public MessageTask plus(MessageTask other)
	{
		// Both polynomials must share a field. A zero operand returns the other one unchanged.
		if(!((ModularField) this.first).equals((ModularField) other.first))
		{
			throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
		} else if(isZero())
		{
			return other;
		} else if(other.isZero())
		{
			return this;
		} else
		{
			// Arrays are highest degree first, so the shorter one lines up with the tail of the
			// longer. E.g. lengths 4 and 2 give a difference of 2: the two leading terms are
			// copied, and the last two are added in the field.
			int[] larger = (int[]) this.second;
			int[] smaller = (int[]) other.second;
			if(larger.length <= smaller.length)
			{
				int[] swap = larger;
				larger = smaller;
				smaller = swap;
			}
			int[] sum = new int[larger.length];
			int lengthDiff = larger.length - smaller.length;
			System.arraycopy(larger, 0, sum, 0, lengthDiff);
			for(int j = lengthDiff; j < larger.length; j++)
			{
				sum[j] = ((ModularField) this.first).add(smaller[j - lengthDiff], larger[j]);
			}

			return new MessageTask((ModularField) this.first, sum);
		}
	}

	/**
	 * Takes the two points, rounded to whole pixels, and measures the run in both directions
	 * between them.
	 */
	public float moduleSize(ResultPoint resultPoint, ResultPoint resultPoint2)
	{
		float left = (int) resultPoint.getX();
		float top = (int) resultPoint.getY();
		float right = (int) resultPoint2.getX();
		float bottom = (int) resultPoint2.getY();
		// A NaN from one direction means that walk found no full run, so only the other direction
		// is used.
		float forward = runLengthBothWays((int) left, (int) top, (int) right, (int) bottom);
		float backward = runLengthBothWays((int) right, (int) bottom, (int) left, (int) top);
		if (Float.isNaN(forward))
		{
			return backward / 7.0f;
		}
		if (Float.isNaN(backward))
		{
			return forward / 7.0f;
		}
		// Averages the two runs and divides by 7, which equals their sum over 14.
		return (forward + backward) / 14.0f;
	}

	/**
	 * 0 needs only the constant term, and 1 needs only the sum of all coefficients; other points
	 * use Horner's rule. E.g. {3,5} at 2 computes add(multiply(2,3),5).
	 */
	public int valueAt(int point)
	{
		if (point == 0)
		{
			return coefficient(0);
		}
		int result = 0;
		if (point == 1)
		{
			result = 0;
			for (int value : (int[]) second)
			{
				result = ((ModularField) first).add(result, value);
			}
			return result;
		}
		result = ((int[]) this.second)[0];
		int length = ((int[]) this.second).length;

		for (int j = 1; j < length; j++)
		{
			result = ((ModularField) first).add(
					((ModularField) this.first).multiply(point, result),
					((int[]) this.second)[j]);
		}

		return result;
	}

	/**
	 * The degree counts from the end of the array; e.g. for {3,5}, coefficient(0) is 5 and
	 * coefficient(1) is 3.
	 */
	public int coefficient(int degree)
	{
		return ((int[]) this.second)[((int[]) this.second).length - 1 - degree];
	}

	public int degree()
	{
		return ((int[]) this.second).length - 1;
	}

	/**
	 * This is valid because the constructor trims leading zeros, so only the all-zero polynomial
	 * {0} starts with 0.
	 */
	public boolean isZero()
	{
		return ((int[]) second)[0] == 0;
	}

	/**
	 * Each coefficient is replaced by 0 minus it in the field.
	 */
	public MessageTask negate()
	{
		int[] coefficients = (int[]) second;
		int length = coefficients.length;
		int[] negated = new int[length];

		for (int i = 0; i < length; i++)
		{
			negated[i] = ((ModularField) first).subtract(0, coefficients[i]);
		}

		return new MessageTask((ModularField) this.first, negated);
	}

	/**
	 * The general constructor stores all three values as given; each caller must choose a kind
	 * that matches the slot types.
	 */
	public MessageTask(Object first, Object second, int kind)
	{
		super();
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	/**
	 * Kind 19 gives JSON, kind 16 gives polynomial text, and other kinds use Object's text.
	 */
	@Override
	public String toString()
	{
		switch (kind)
		{
			case 19:
			{
				// "from" comes from second and "to" from first. If a put fails, the trace is
				// printed and the JSON built so far is returned.
				JSONObject jsonObject = new JSONObject();

				try
				{
					jsonObject.put("from",((OSSubscriptionState)second).b());
					jsonObject.put("to",((OSSubscriptionState)first).b());
				}
				catch (Throwable t)
				{
					t.printStackTrace();
				}
				return jsonObject.toString();
			}
			case 16:
			{
				// E.g. {1,0,-1} becomes "x^2 - 1": zero terms are skipped, a coefficient of 1 is
				// left out except in the constant, and powers 1 and 0 drop the exponent.
				StringBuilder stringBuilder = new StringBuilder(degree() * 8);
				for (int power = degree(); power >= 0; power--) {
					int value = coefficient(power);
					if (value != 0) {
						if (value < 0) {
							stringBuilder.append(" - ");
							value = -value;
						} else if (stringBuilder.length() > 0) {
							stringBuilder.append(" + ");
						}
						if (power == 0 || value != 1) {
							stringBuilder.append(value);
						}
						if (power != 0) {
							if (power == 1) {
								stringBuilder.append('x');
							} else {
								stringBuilder.append("x^");
								stringBuilder.append(power);
							}
						}
					}
				}
				return stringBuilder.toString();
			}
			default:
				return super.toString();
		}

	}

	/**
	 * Returns only a complete write at the full path, or null; partial writes are not considered.
	 */
	public TreeNode writeAt(NodePath childPath)
	{
		PendingWriteTree tree = (PendingWriteTree)this.second;
		NodePath fullPath = ((NodePath)this.first).withPath(childPath);
		return tree.visibleWrites.completeNodeAt(fullPath);
	}


	/**
	 * Kind 18 keeps the client and its runtime class.
	 */
	public MessageTask(GoogleApiClient client)
	{
		this.kind = 18;
		this.first = client;
		this.second = client.getClass();
	}

	/**
	 * Adds the run toward (toX, toY) to the run in the mirrored direction, minus 1 because both
	 * runs start on the same pixel.
	 */
	public float runLengthBothWays(int fromX, int fromY, int toX, int toY)
	{
		int otherToX;
		float scale;
		float forward = runLength(fromX, fromY, toX, toY);
		otherToX = fromX - (toX - fromX);
		int otherToY = 0;
		// When the mirrored end leaves the image, both axes are cut by the same scale. E.g. fromX
		// 10 and toX 30 give -10, so scale = 10 / 20 = 0.5 and x is set to 0; then fromY 50 and
		// toY 70 give y = 50 - 20 × 0.5 = 40.
		if (otherToX < 0)
		{
			scale = (float) fromX / (fromX - otherToX);
			otherToX = 0;
		}
		else
		{
			if (otherToX >= ((BitGrid)this.first).width)
			{
				scale = (float) (((BitGrid)this.first).width - 1 - fromX) / (otherToX - fromX);
				otherToX = ((BitGrid)this.first).width - 1;
			}
			else
			{
				scale = 1.0f;
			}
		}
		float startY = fromY;
		int scaledY = (int) (startY - (toY - fromY) * scale);
		float scaleY;
		if (scaledY < 0)
		{
			scaleY = startY / (fromY - scaledY);
		}
		else if (scaledY >= ((BitGrid)this.first).height)
		{
			scaleY = (float) (((BitGrid)this.first).height - 1 - fromY) / (scaledY - fromY);
			otherToY = ((BitGrid)this.first).height - 1;
		}
		else
		{
			otherToY = scaledY;
			scaleY = 1.0f;
		}
		return runLength(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), otherToY) + forward - 1.0f;
	}

	// Walks the line from (x1, y1) to (x2, y2) and measures the black-white-black run
	public float runLength(int x1, int y1, int x2, int y2)
	{
		// Uses Bresenham's line steps: start and end run along the longer axis, while x1, x2 and y
		// hold the shorter axis, swapped to fit the slope.
		int steep, start, end, yStep, xStep, x;
		int state;
		int rise = Math.abs(y2 - y1);
		if (rise > Math.abs(x2 - x1))
		{
			steep = 1;
		}
		else
		{
			steep = 0;
		}
		if(steep != 0)
		{
			start = y1;
			end = y2;
		}
		else
		{
			start = x1;
			x1 = y1;
			end = x2;
			x2 = y2;
		}
		int dx = Math.abs(end - start);
		int dy = Math.abs(x2 - x1);
		int initialError = (-dx) / 2;
		if (start < end)
		{
			xStep = 1;
		}
		else
		{
			xStep = -1;
		}
		if (x1 < x2)
		{
			yStep = 1;
		}
		else
		{
			yStep = -1;
		}
		// Stepping one past end means the end pixel itself is visited.
		int limit = end + xStep;
		state = 0;
		int y = x1;
		x = start;
		for (int error = initialError; x != limit; x += xStep)
		{
			int realX;
			if (steep != 0)
			{
				realX = y;
			}
			else
			{
				realX = x;
			}
			int realY;
			if (steep != 0)
			{
				realY = x;
			}
			else
			{
				realY = y;
			}
			// State 0 waits for a white pixel, state 1 for black, and state 2 for the next white,
			// where the distance back to the start is returned.
			if ((state == 1) == ((BitGrid) this.first).get(realX, realY))
			{
				if (state == 2)
				{
					return Helpers.distance(x, y, start, x1);
				}
				state++;
			}
			// The error term decides when the shorter axis moves one step, and it stops moving
			// once it reaches its target.
			error += dy;
			if (error > 0)
			{
				if (y == x2)
				{
					break;
				}
				y += yStep;
				error -= dx;
			}
		}
		// A run still open at the line's end is measured to the end point; otherwise NaN signals
		// that no run was found.
		if (state == 2)
		{
			return Helpers.distance(limit, x2, start, x1);
		}
		return Float.NaN;
	}

	/**
	 * A zero operand yields the field's zero. Otherwise every pair of terms is multiplied and
	 * summed into index i + j, so lengths 3 and 2 give a 4-term product.
	 */
	public MessageTask times(MessageTask other) {
		if (!((ModularField) this.first).equals((ModularField) other.first)) {
			throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
		} else if (isZero() || other.isZero()) {
			return ((ModularField) this.first).zero;
		} else {
			int[] left = (int[]) second;
			int leftLength = left.length;
			int[] right = (int[]) other.second;
			int rightLength = right.length;
			int product[] = new int[(leftLength + rightLength) - 1];
			for (int i = 0; i < leftLength; i++) {
				int coefficient = left[i];
				for (int j = 0; j < rightLength; j++) {
					int index = i + j;
					product[index] = ((ModularField) first).add(product[index], ((ModularField) first).multiply(coefficient, right[j]));
				}
			}

			return new MessageTask((ModularField) this.first, product);
		}
	}

	/**
	 * Subtraction is plus(other.negate()), and a zero operand returns this instance unchanged.
	 */
	public MessageTask minus(MessageTask other) {
		if (!((ModularField) this.first).equals((ModularField) other.first)) {
			throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
		} else if (other.isZero()) {
			return this;
		} else {
			return plus(other.negate());
		}
	}

	/**
	 * Kind 16 polynomial, highest degree first. An empty array is rejected; leading zeros are
	 * dropped, e.g. {0,0,3,5} becomes {3,5}, and all zeros become {0}.
	 */
	public MessageTask(ModularField field, int[] coefficients) {
		kind = 16;
		if (coefficients.length == 0) {
			throw new IllegalArgumentException();
		}
		first = field;
		int length = coefficients.length;
		if (length > 1 && coefficients[0] == 0) {
			// Drop leading zero coefficients
			int firstNonZero = 1;
			do {
				if (firstNonZero >= length || coefficients[firstNonZero] != 0) {
					break;
				}
				firstNonZero++;
			} while (true);
			if (firstNonZero == length) {
				second = new int[]{
						0
				};
			} else {
				int[] trimmed = new int[length - firstNonZero];
				second = trimmed;
				System.arraycopy(
						coefficients,
						firstNonZero,
						trimmed,
						0,
						trimmed.length);
			}
		} else {
			// With no leading zero the caller's array is stored as is, so changing it later
			// changes this polynomial.
			second = coefficients;
		}
	}

	/**
	 * Returns a new kind 6 pair with a new event cache and the same server cache; this instance is
	 * not changed.
	 */
	public MessageTask withEventNode(IndexedTreeNode node, boolean complete, boolean filtered)
	{
		return new MessageTask(new CachedNode(node, complete, filtered), (CachedNode) second, 6);
	}

	/**
	 * Kind 3 keeps only the string, and second stays null.
	 */
	public MessageTask(String value)
	{
		this.kind = 3;
		this.first = value;
		this.second = null;
	}

	public MessageTask(String value, String extra)
	{
		this.kind = 3;
		this.first = value;
		this.second = null;
	}

	/**
	 * Kind 17 keeps the image that findAlignment, runLength and runLengthBothWays read from first.
	 */
	public MessageTask(BitGrid image)
	{
		this.kind = 17;
		this.first = image;
	}

	/**
	 * Kind 15 gives decodeTwoDigits its four-int width array, plus a builder. Kind 19 leaves both
	 * slots null.
	 */
	public MessageTask(int kind, RetrofitSetup setup)
	{
		this.kind = kind;
		switch (kind)
		{
			case 15:
				this.first = new int[4];
				this.second = new StringBuilder();
				return;
			case 19:
				return;
			default:
				// Any other kind gets a concurrent map (initial size 16, load factor 0.75,
				// concurrency level 10) and a reference queue.
				this.first = new ConcurrentHashMap<Object,Object>(16,0.75f,10);
				this.second = new ReferenceQueue();
				return;
		}
	}

	/**
	 * Delegates to the size constructor, which builds a kind 2 buffer and encoder.
	 */
	public MessageTask(int size, ByteSequence sequence)
	{
		this(size);
	}
}
