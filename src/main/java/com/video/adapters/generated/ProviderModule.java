/*
 * Supplies Gson with JSON adapters for the model types through one nested factory,
 * ProviderLocator. Gson calls create with a type token, and create compares the token's raw type
 * against a fixed chain of classes. On a match it returns that type's getter result; otherwise it
 * returns null. Each getter builds its adapter once, keeps it in a private field and returns the
 * same instance afterwards, passing the locator itself into each generated adapter's constructor
 * so that adapter holds a reference to the same cached getters. List adapters wrap the element
 * getters, and a few getters ask Gson for its own adapter instead of building one.
 */
package com.video.adapters.generated;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.video.adapters.ListAdapters;
import com.video.json.AccessTypeAdapter;
import com.video.api.json.Account;
import com.video.api.json.AccountTypeAdapter;
import com.video.api.json.Album;
import com.video.api.json.AlbumSortOrderTypeAdapter;
import com.video.api.json.AlbumTypeAdapter;
import com.video.api.json.Announcement;
import com.video.api.json.AnnouncementTypeAdapter;
import com.video.json.Badge;
import com.video.json.BadgeTypeAdapter;
import com.video.json.Category;
import com.video.api.json.CategoryTypeAdapter;
import com.video.json.Channel;
import com.video.api.json.ChannelTypeAdapter;
import com.video.api.json.Comment;
import com.video.api.json.CommentTypeAdapter;
import com.video.api.json.CommentVisibilityTypeAdapter;
import com.video.api.json.Configuration;
import com.video.api.json.ConfigurationTypeAdapter;
import com.video.api.json.Connection;
import com.video.api.json.ConnectionTypeAdapter;
import com.video.api.json.ContentRatingTypeAdapter;
import com.video.json.ContentReference;
import com.video.json.ContentReferenceAdapter;
import com.video.api.json.Credit;
import com.video.api.json.CreditTypeAdapter;
import com.video.api.json.Download;
import com.video.api.json.DownloadTypeAdapter;
import com.video.api.json.Email;
import com.video.api.json.EmailTypeAdapter;
import com.video.json.Embed;
import com.video.api.json.EmbedTypeAdapter;
import com.video.api.json.Facet;
import com.video.api.json.FacetTypeAdapter;
import com.video.api.json.Feed;
import com.video.api.json.FeedTypeAdapter;
import com.video.api.json.Folder;
import com.video.api.json.FolderKindTypeAdapter;
import com.video.api.json.FolderTypeAdapter;
import com.video.api.json.Follow;
import com.video.api.json.FollowTypeAdapter;
import com.video.api.json.Genre;
import com.video.api.json.GenreTypeAdapter;
import com.video.api.json.Group;
import com.video.api.json.GroupTypeAdapter;
import com.video.api.json.Highlight;
import com.video.api.json.HighlightTypeAdapter;
import com.video.api.json.Interaction;
import com.video.api.json.InteractionTypeAdapter;
import com.video.json.LicenseTypeAdapter;
import com.video.api.json.Live;
import com.video.api.json.LiveStats;
import com.video.api.json.LiveStatsTypeAdapter;
import com.video.api.json.LiveTypeAdapter;
import com.video.json.Metadata;
import com.video.api.json.MetadataTypeAdapter;
import com.video.api.json.PictureTypeAdapter;
import com.video.json.Pictures;
import com.video.api.json.PicturesTypeAdapter;
import com.video.api.json.PlanTypeAdapter;
import com.video.json.Preferences;
import com.video.api.json.PreferencesTypeAdapter;
import com.video.json.Privacy;
import com.video.json.ProjectionTypeAdapter;
import com.video.json.Resource;
import com.video.json.ResourcePage;
import com.video.json.ResourcePageAdapter;
import com.video.json.ResourceAdapter;
import com.video.json.ScopeAdapter;
import com.video.json.Spatial;
import com.video.api.json.SpatialTypeAdapter;
import com.video.json.PlayStats;
import com.video.json.PlayStatsAdapter;
import com.video.json.StereoModeAdapter;
import com.video.json.StorageReport;
import com.video.json.StorageReportAdapter;
import com.video.json.StorageUsage;
import com.video.json.Flags;
import com.video.json.FlagsAdapter;
import com.video.json.Paging;
import com.video.json.StorageUsageAdapter;
import com.video.api.json.Subscription;
import com.video.api.json.SubscriptionIntervalTypeAdapter;
import com.video.api.json.SubscriptionTypeAdapter;
import com.video.api.json.Tag;
import com.video.api.json.TagTypeAdapter;
import com.video.api.json.Transcode;
import com.video.api.json.TranscodeTypeAdapter;
import com.video.api.json.UploadLink;
import com.video.api.json.UploadLinkTypeAdapter;
import com.video.api.json.UploadQuota;
import com.video.api.json.UploadQuotaTypeAdapter;
import com.video.json.User;
import com.video.api.json.UserTypeAdapter;
import com.video.json.Video;
import com.video.json.VideoFile;
import com.video.json.VideoFormatTypeAdapter;
import com.video.json.VideoQualityTypeAdapter;
import com.video.api.json.VideoStatusTypeAdapter;
import com.video.json.VideoTypeAdapter;
import com.video.api.json.ViewPrivacyTypeAdapter;
import com.video.api.json.Website;
import com.video.api.json.WebsiteTypeAdapter;
import com.video.api.json.commerce.Price;
import com.video.api.json.commerce.PriceTypeAdapter;
import com.video.api.json.commerce.Product;
import com.video.api.json.commerce.ProductTypeAdapter;
import com.video.api.json.commerce.Purchase;
import com.video.api.json.commerce.PurchaseKindTypeAdapter;
import com.video.api.json.commerce.PurchaseTypeAdapter;
import com.video.api.json.commerce.Rental;
import com.video.api.json.commerce.RentalTypeAdapter;
import com.video.api.json.commerce.Season;
import com.video.api.json.commerce.SeasonTypeAdapter;
import com.video.api.json.playback.Drm;
import com.video.api.json.playback.DrmTypeAdapter;
import com.video.json.model.play.PlayInfo;
import com.video.api.json.playback.PlayInfoStateTypeAdapter;
import com.video.api.json.playback.PlayInfoTypeAdapter;
import com.video.api.json.playback.Progress;
import com.video.api.json.playback.ProgressTypeAdapter;
import com.video.api.json.playback.stream.Stream;
import com.video.api.json.social.Like;
import com.video.api.json.social.LikeTypeAdapter;
import com.video.api.json.social.Mention;
import com.video.api.json.social.MentionTypeAdapter;
import com.video.api.json.social.Message;
import com.video.api.json.social.MessageKindTypeAdapter;
import com.video.api.json.social.MessageTypeAdapter;
import com.video.api.json.social.Notification;
import com.video.api.json.social.NotificationTypeAdapter;
import com.video.api.json.social.Reaction;
import com.video.api.json.social.ReactionTypeAdapter;
import com.video.api.json.social.Recommendation;
import com.video.api.json.social.Reply;
import com.video.api.json.social.ReplyTypeAdapter;
import com.video.api.json.social.Share;
import com.video.api.json.social.ShareTypeAdapter;
import com.video.api.json.social.Team;
import com.video.api.json.social.TeamRoleTypeAdapter;
import com.video.api.json.social.TeamTypeAdapter;
import com.video.api.json.upload.Attempt;
import com.video.api.json.upload.AttemptApproachTypeAdapter;
import com.video.api.json.upload.AttemptTypeAdapter;
import com.video.api.json.upload.Chunk;
import com.video.api.json.upload.ChunkTypeAdapter;
import com.video.api.json.upload.Session;
import com.video.api.json.upload.SessionMethodTypeAdapter;
import com.video.api.json.upload.SessionPhaseTypeAdapter;
import com.video.api.json.upload.SessionTypeAdapter;
import com.video.api.json.upload.Ticket;
import com.video.api.json.upload.TicketTypeAdapter;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds no state of its own; everything cached lives in the ProviderLocator instance, so two
 * locators never share adapters.
 */
public final class ProviderModule 
{
	
	// Gson factory for the model types; every adapter is created on first request and then reused
	public static class ProviderLocator implements TypeAdapterFactory
	{
		/**
		 * Every field starts null and is assigned only inside its own getter, under a null check,
		 * so after the first call each field keeps the one adapter it was given for the locator's
		 * lifetime.
		 */
		private TypeAdapter<Connection> connectionProvider;
		/**
		 * Nested types such as Message.Kind have fields and adapters of their own, cached
		 * independently of the enclosing type's adapter.
		 */
		private TypeAdapter<Message.Kind> messageKindProvider;
		private TypeAdapter<Preferences> preferencesProvider;
		private TypeAdapter<Video.AccessType> accessTypeProvider;
		private TypeAdapter<Ticket> ticketProvider;
		private TypeAdapter<Session.Method> sessionMethodProvider;
		private TypeAdapter<Email> emailProvider;
		private TypeAdapter<Group> groupProvider;
		private TypeAdapter<Album> albumProvider;
		private TypeAdapter<Website> websiteProvider;
		private TypeAdapter<Comment.Visibility> commentVisibilityProvider;
		private TypeAdapter<Season> seasonProvider;
		private TypeAdapter<Attempt.Approach> attemptApproachProvider;
		private TypeAdapter<LiveStats> liveStatsProvider;
		private TypeAdapter<Session.Phase> sessionPhaseProvider;
		private TypeAdapter<Folder> folderProvider;
		private TypeAdapter<Rental> rentalProvider;
		private TypeAdapter<Video> videoProvider;
		private TypeAdapter<Badge> badgeProvider;
		private TypeAdapter<Category> categoryProvider;
		private TypeAdapter<Purchase.Kind> purchaseKindProvider;
		private TypeAdapter<StorageReport> storageReportProvider;
		private TypeAdapter<Channel> channelProvider;
		private TypeAdapter<Product> productProvider;
		private TypeAdapter<Resource> resourceProvider;
		private TypeAdapter<UploadQuota> uploadQuotaProvider;
		private TypeAdapter<Tag> tagProvider;
		private TypeAdapter<Subscription> subscriptionProvider;
		private TypeAdapter<ResourcePage> resourcePageProvider;
		private TypeAdapter<Reply> replyProvider;
		private TypeAdapter<Pictures> picturesProvider;
		private TypeAdapter<Resource.Scope> scopeProvider;
		private TypeAdapter<VideoFile.VideoFormat> videoFormatProvider;
		private TypeAdapter<Configuration> configurationProvider;
		private TypeAdapter<Reaction> reactionProvider;
		private TypeAdapter<Account> accountProvider;
		private TypeAdapter<Mention> mentionProvider;
		private TypeAdapter<Attempt> attemptProvider;
		private TypeAdapter<Credit> creditProvider;
		/**
		 * Filled by getVideoStatusProvider and also reached through getStatusProvider, so both
		 * names hand out this one instance.
		 */
		private TypeAdapter<Video.Status> videoStatusProvider;
		private TypeAdapter<Spatial> spatialProvider;
		private TypeAdapter<User.Plan> planProvider;
		private TypeAdapter<Interaction> interactionProvider;
		private TypeAdapter<Comment> commentProvider;
		private TypeAdapter<Genre> genreProvider;
		private TypeAdapter<PlayStats> statsProvider;
		private TypeAdapter<Facet> facetProvider;
		private TypeAdapter<Pictures.Picture> pictureProvider;
		private TypeAdapter<Album.SortOrder> albumSortOrderProvider;
		private TypeAdapter<VideoFile.VideoQuality> videoQualityProvider;
		private TypeAdapter<Spatial.StereoMode> stereoFormatProvider;
		private TypeAdapter<Like> likeProvider;
		private TypeAdapter<StorageUsage> storageUsageProvider;
		private TypeAdapter<Folder.Kind> folderKindProvider;
		/**
		 * Element adapter inside contentReferenceListProvider, which getTagListProvider also
		 * returns.
		 */
		private TypeAdapter<ContentReference> contentReferenceProvider;
		private TypeAdapter<UploadLink> uploadLinkProvider;
		private TypeAdapter<Metadata> metadataProvider;
		private TypeAdapter<Transcode> transcodeProvider;
		private TypeAdapter<Privacy.ViewPrivacy> viewPrivacyProvider;
		private TypeAdapter<Highlight> highlightProvider;
		private TypeAdapter<Spatial.ProjectionType> projectionProvider;
		private TypeAdapter<Video.License> licenseProvider;
		private TypeAdapter<Message> messageProvider;
		private TypeAdapter<User> userProvider;
		private TypeAdapter<PlayInfo> playInfoProvider;
		private TypeAdapter<Video.ContentRating> contentRatingProvider;
		private TypeAdapter<Purchase> purchaseProvider;
		private TypeAdapter<Feed> feedProvider;
		private TypeAdapter<Team> teamProvider;
		private TypeAdapter<Drm> drmProvider;
		private TypeAdapter<Chunk> chunkProvider;
		private TypeAdapter<Live> liveProvider;
		private TypeAdapter<PlayInfo.State> playInfoStateProvider;
		private TypeAdapter<Download> downloadProvider;
		private TypeAdapter<Share> shareProvider;
		private TypeAdapter<Session> sessionProvider;
		private TypeAdapter<Notification> notificationProvider;
		private TypeAdapter<Announcement> announcementProvider;
		private TypeAdapter<Embed> embedProvider;
		private TypeAdapter<Progress> progressProvider;
		private TypeAdapter<Team.Role> teamRoleProvider;
		private TypeAdapter<Subscription.Interval> subscriptionIntervalProvider;
		private TypeAdapter<Follow> followProvider;
		private TypeAdapter<Price> priceProvider;   
		/**
		 * This field and the four after it, plus pagingProvider, are filled from Gson's registry
		 * by gson.getAdapter rather than by a generated adapter class.
		 */
		private TypeAdapter<Date> dateProvider;
		private TypeAdapter<Privacy> privacyProvider;
		private TypeAdapter<VideoFile> videoFileProvider;  
		private TypeAdapter<Recommendation> recommendationProvider;
		private TypeAdapter<Stream> streamProvider;
		/**
		 * Adapters that read and write whole ArrayList values; no branch in create tests for
		 * ArrayList, so Gson's own lookups never receive them and only direct callers of the list
		 * getters do.
		 */
		private TypeAdapter<ArrayList<Reaction>> reactionListProvider;
		private TypeAdapter<ArrayList<Session>> sessionListProvider;
		private TypeAdapter<ArrayList<Product>> productListProvider;
		private TypeAdapter<ArrayList<String>> stringListProvider;
		private TypeAdapter<ArrayList<Team>> teamListProvider;
		private TypeAdapter<ArrayList<User>> userListProvider;
		private TypeAdapter<ArrayList<Highlight>> highlightListProvider;
		private TypeAdapter<ArrayList<Message>> messageListProvider;
		private TypeAdapter<ArrayList<Album>> albumListProvider;
		private TypeAdapter<ArrayList<Video>> videoListProvider;
		private TypeAdapter<ArrayList<Folder>> folderListProvider;
		private TypeAdapter<ArrayList<Account>> accountListProvider;
		private TypeAdapter<ArrayList<Website>> websiteListProvider;
		/**
		 * Also returned by getTagListProvider, which has no field of its own.
		 */
		private TypeAdapter<ArrayList<ContentReference>> contentReferenceListProvider;
		private TypeAdapter<ArrayList<VideoFile>> videoFileListProvider;
		private TypeAdapter<ArrayList<Group>> groupListProvider;
		private TypeAdapter<ArrayList<Notification>> notificationListProvider;
		private TypeAdapter<ArrayList<Attempt>> attemptListProvider;
		private TypeAdapter<ArrayList<Resource>> resourceListProvider;
		private TypeAdapter<ArrayList<Configuration>> configurationListProvider;
		private TypeAdapter<ArrayList<Category>> categoryListProvider;
		/**
		 * Filled by getFlagsProvider, although Flags has no branch in create.
		 */
		private TypeAdapter<Flags> flagsProvider;
		/**
		 * Comes from Gson's registry through getPagingProvider.
		 */
		private TypeAdapter<Paging> pagingProvider;
		
		// Returns null for types without a generated adapter, so Gson falls back to its own
		@Override
		public <T> TypeAdapter<T> create (Gson gson, TypeToken<T> type)
		{
			// getRawType drops type arguments, so a token for ArrayList<Video> gives ArrayList,
			// which matches no branch below and makes create return null.
			Class<? super T> rawType = type.getRawType();
			// Classes are compared with ==, so only the exact class matches and a subclass falls
			// through to null. Example: a token for Message.Kind fails the Connection test,
			// matches the second branch and calls getMessageKindProvider; the first such request
			// builds the adapter, later ones return the cached one. Each unchecked cast holds
			// because a branch runs only when T's raw type is the adapter's own type. A type that
			// has a getter but no branch here is never supplied to Gson by this factory.
			return (rawType == Connection.class) ? (TypeAdapter<T>)getConnectionProvider(gson) :
				    (rawType == Message.Kind.class) ? (TypeAdapter<T>)getMessageKindProvider(gson) :
				    (rawType == Preferences.class) ? (TypeAdapter<T>)getPreferencesProvider(gson) :
				    (rawType == Video.AccessType.class) ? (TypeAdapter<T>)getAccessTypeProvider(gson) :  
				    (rawType == Ticket.class) ? (TypeAdapter<T>)getTicketProvider(gson) :
				    (rawType == Session.Method.class) ? (TypeAdapter<T>)getSessionMethodProvider(gson) :
				    (rawType == Email.class) ? (TypeAdapter<T>)getEmailProvider(gson) :
				    (rawType == Group.class) ? (TypeAdapter<T>)getGroupProvider(gson) :
				    (rawType == Album.class) ? (TypeAdapter<T>)getAlbumProvider(gson) :
					(rawType == Website.class) ? (TypeAdapter<T>)getWebsiteProvider(gson) : 
					(rawType == Comment.Visibility.class) ? (TypeAdapter<T>)getCommentVisibilityProvider(gson) :
					(rawType == Season.class) ? (TypeAdapter<T>)getSeasonProvider(gson) :
				    (rawType == Attempt.Approach.class) ? (TypeAdapter<T>)getAttemptApproachProvider(gson) :
				    (rawType == LiveStats.class) ? (TypeAdapter<T>)getLiveStatsProvider(gson) : 
				    (rawType == Session.Phase.class) ? (TypeAdapter<T>)getSessionPhaseProvider(gson) :					
				    (rawType == Folder.class) ? (TypeAdapter<T>)getFolderProvider(gson) : 
				    (rawType == Rental.class) ? (TypeAdapter<T>)getRentalProvider(gson) : 
				    (rawType == Video.class) ? (TypeAdapter<T>)getVideoProvider(gson) : 
				    (rawType == Badge.class) ? (TypeAdapter<T>)getBadgeProvider(gson) : 
				    (rawType == Category.class) ? (TypeAdapter<T>)getCategoryProvider(gson) : 
				    (rawType == Purchase.Kind.class) ? (TypeAdapter<T>)getPurchaseKindProvider(gson) : 
				    (rawType == StorageReport.class) ? (TypeAdapter<T>)getStorageReportProvider(gson) : 
				    (rawType == Channel.class) ? (TypeAdapter<T>)getChannelProvider(gson) : 
				    (rawType == Product.class) ? (TypeAdapter<T>)getProductProvider(gson) : 
				    (rawType == Resource.class) ? (TypeAdapter<T>)getResourceProvider(gson) : 
				    (rawType == UploadQuota.class) ? (TypeAdapter<T>)getUploadQuotaProvider(gson) : 
				    (rawType == Tag.class) ? (TypeAdapter<T>)getTagProvider(gson) : 
				    (rawType == Subscription.class) ? (TypeAdapter<T>)getSubscriptionProvider(gson) : 
				    (rawType == ResourcePage.class) ? (TypeAdapter<T>)getResourcePageProvider(gson) :
				    (rawType == Reply.class) ? (TypeAdapter<T>)getReplyProvider(gson) :
				    (rawType == Pictures.class) ? (TypeAdapter<T>)getPicturesProvider(gson) :
				    (rawType == Resource.Scope.class) ? (TypeAdapter<T>)getScopeProvider(gson) : 
				    (rawType == VideoFile.VideoFormat.class) ? (TypeAdapter<T>)getVideoFormatProvider(gson) :
				    (rawType == Configuration.class) ? (TypeAdapter<T>)getConfigurationProvider(gson) : 
				    (rawType == Reaction.class) ? (TypeAdapter<T>)getReactionProvider(gson) :
				    (rawType == Account.class) ? (TypeAdapter<T>)getAccountProvider(gson) :
				    (rawType == Mention.class) ? (TypeAdapter<T>)getMentionProvider(gson) :
				    (rawType == Attempt.class) ? (TypeAdapter<T>)getAttemptProvider(gson) : 
				    (rawType == Credit.class) ? (TypeAdapter<T>)getCreditProvider(gson) : 
				    (rawType == Video.Status.class) ? (TypeAdapter<T>)getVideoStatusProvider(gson) :
				    (rawType == Spatial.class) ? (TypeAdapter<T>)getSpatialProvider(gson) :  
				    (rawType == User.Plan.class) ? (TypeAdapter<T>)getPlanProvider(gson) : 
				    (rawType == Interaction.class) ? (TypeAdapter<T>)getInteractionProvider(gson) : 
				    (rawType == Comment.class) ? (TypeAdapter<T>)getCommentProvider(gson) : 
				    (rawType == Genre.class) ? (TypeAdapter<T>)getGenreProvider(gson) : 
				    (rawType == PlayStats.class) ? (TypeAdapter<T>)getStatsProvider(gson) : 
				    (rawType == Facet.class) ? (TypeAdapter<T>)getFacetProvider(gson) : 
				    (rawType == Pictures.Picture.class) ? (TypeAdapter<T>)getPictureProvider(gson) :  
				    (rawType == Album.SortOrder.class) ? (TypeAdapter<T>)getAlbumSortOrderProvider(gson) :  
				    (rawType == VideoFile.VideoQuality.class) ? (TypeAdapter<T>)getVideoQualityProvider(gson) :
				    (rawType == Spatial.StereoMode.class) ? (TypeAdapter<T>)getStereoFormatProvider(gson) :
				    (rawType == Like.class) ? (TypeAdapter<T>)getLikeProvider(gson) :
				    (rawType == StorageUsage.class) ? (TypeAdapter<T>)getStorageUsageProvider(gson) :
				    (rawType == Folder.Kind.class) ? (TypeAdapter<T>)getFolderKindProvider(gson) : 
				    (rawType == ContentReference.class) ? (TypeAdapter<T>)getContentReferenceProvider(gson) :  
				    (rawType == UploadLink.class) ? (TypeAdapter<T>)getUploadLinkProvider(gson) :   
				    (rawType == Metadata.class) ? (TypeAdapter<T>)getMetadataProvider(gson) : 
				    (rawType == Transcode.class) ? (TypeAdapter<T>)getTranscodeProvider(gson) : 
				    (rawType == Privacy.ViewPrivacy.class) ? (TypeAdapter<T>)getViewPrivacyProvider(gson) :  
				    (rawType == Highlight.class) ? (TypeAdapter<T>)getHighlightProvider(gson) : 
				    (rawType == Spatial.ProjectionType.class) ? (TypeAdapter<T>)getProjectionProvider(gson) : 
				    (rawType == Video.License.class) ? (TypeAdapter<T>)getLicenseProvider(gson) : 
				    (rawType == Message.class) ? (TypeAdapter<T>)getMessageProvider(gson) : 
				    (rawType == User.class) ? (TypeAdapter<T>)getUserProvider(gson) : 
				    (rawType == PlayInfo.class) ? (TypeAdapter<T>)getPlayInfoProvider(gson) :  
				    (rawType == Video.ContentRating.class) ? (TypeAdapter<T>)getContentRatingProvider(gson) : 
				    (rawType == Purchase.class) ? (TypeAdapter<T>)getPurchaseProvider(gson) : 
				    (rawType == Feed.class) ? (TypeAdapter<T>)getFeedProvider(gson) : 
				    (rawType == Team.class) ? (TypeAdapter<T>)getTeamProvider(gson) : 
				    (rawType == Drm.class) ? (TypeAdapter<T>)getDrmProvider(gson) : 
				    (rawType == Chunk.class) ? (TypeAdapter<T>)getChunkProvider(gson) : 
				    (rawType == Live.class) ? (TypeAdapter<T>)getLiveProvider(gson) : 
				    (rawType == PlayInfo.State.class) ? (TypeAdapter<T>)getPlayInfoStateProvider(gson) : 
				    (rawType == Download.class) ? (TypeAdapter<T>)getDownloadProvider(gson) : 
				    (rawType == Share.class) ? (TypeAdapter<T>)getShareProvider(gson) : 
				    (rawType == Session.class) ? (TypeAdapter<T>)getSessionProvider(gson) : 
				    (rawType == Notification.class) ? (TypeAdapter<T>)getNotificationProvider(gson) : 
				    (rawType == Announcement.class) ? (TypeAdapter<T>)getAnnouncementProvider(gson):
				    (rawType == Embed.class) ? (TypeAdapter<T>)getEmbedProvider(gson) : 
				    (rawType == Progress.class) ? (TypeAdapter<T>)getProgressProvider(gson) : 
				    (rawType == Team.Role.class) ? (TypeAdapter<T>)getTeamRoleProvider(gson) : 
				    (rawType == Subscription.Interval.class) ? (TypeAdapter<T>)getSubscriptionIntervalProvider(gson) : 
				    (rawType == Follow.class) ? (TypeAdapter<T>)getFollowProvider(gson) : 
				    (rawType == Price.class) ? (TypeAdapter<T>)getPriceProvider(gson) : null;
		}

		
		/**
		 * A repeated call skips construction and returns the cached adapter; the simpleGson from
		 * the first call is the one the adapter is built with, and arguments on later calls are
		 * ignored.
		 */
		public TypeAdapter<Connection> getConnectionProvider (final Gson simpleGson)
		{		
			// The new adapter receives this locator as its second constructor argument, giving it
			// the same cached getters that Gson reaches through create.
			if (connectionProvider == null)
				connectionProvider = new ConnectionTypeAdapter (simpleGson, this);
			return connectionProvider;
		}
		/**
		 * Answers only the Message.Kind branch; Message itself is cached separately by
		 * getMessageProvider, and a request for one never returns the other.
		 */
		public TypeAdapter<Message.Kind> getMessageKindProvider (final Gson simpleGson)
		{		
			if (messageKindProvider == null)
				messageKindProvider = new MessageKindTypeAdapter (simpleGson, this);
			return messageKindProvider;
		}
		/**
		 * Same lazy pattern: the first caller's Gson is bound into the Preferences adapter for
		 * good.
		 */
		public TypeAdapter<Preferences> getPreferencesProvider (final Gson simpleGson)
		{		
			if (preferencesProvider == null)
				preferencesProvider = new PreferencesTypeAdapter (simpleGson, this);
			return preferencesProvider;
		}
		/**
		 * Video.AccessType is served by AccessTypeAdapter; create reaches it only through the
		 * exact Video.AccessType class.
		 */
		public TypeAdapter<Video.AccessType> getAccessTypeProvider (final Gson gson)
		{
			if (accessTypeProvider == null)
				accessTypeProvider = new AccessTypeAdapter (gson, this);
			return accessTypeProvider; 
		}
		
		/**
		 * Requests from Gson and direct calls both end here and share the one TicketTypeAdapter
		 * instance.
		 */
		public TypeAdapter<Ticket> getTicketProvider (final Gson gson)
		{
			if (ticketProvider == null)
				ticketProvider = new TicketTypeAdapter (gson, this);
			return ticketProvider; 
		}
		
		/**
		 * Session.Method, Session.Phase and Session each have their own field and getter, so
		 * building one never builds the others.
		 */
		public TypeAdapter<Session.Method> getSessionMethodProvider (final Gson gson)
		{
			if (sessionMethodProvider == null)
				sessionMethodProvider = new SessionMethodTypeAdapter (gson, this);
			return sessionMethodProvider; 
		}
		
		/**
		 * The EmailTypeAdapter is never rebuilt, so anything it holds persists as long as this
		 * locator does.
		 */
		public TypeAdapter<Email> getEmailProvider (final Gson gson)
		{
			if (emailProvider == null)
				emailProvider = new EmailTypeAdapter (gson, this);
			return emailProvider; 
		}
		
		/**
		 * Also the element adapter inside getGroupListProvider, so a single Group and a list of
		 * groups go through one instance.
		 */
		public TypeAdapter<Group> getGroupProvider (final Gson gson)
		{
			if (groupProvider == null)
				groupProvider = new GroupTypeAdapter (gson, this);
			return groupProvider; 
		}
		
		/**
		 * Element adapter for getAlbumListProvider; Album.SortOrder is cached separately by
		 * getAlbumSortOrderProvider.
		 */
		public TypeAdapter<Album> getAlbumProvider (final Gson gson)
		{
			if (albumProvider == null)
				albumProvider = new AlbumTypeAdapter (gson, this);
			return albumProvider; 
		}
		
		/**
		 * Element adapter for getWebsiteListProvider as well as the target of create's Website
		 * branch.
		 */
		public TypeAdapter<Website> getWebsiteProvider (final Gson gson)
		{
			if (websiteProvider == null)
				websiteProvider = new WebsiteTypeAdapter (gson, this);
			return websiteProvider; 
		}
		
		/**
		 * Kept apart from getCommentProvider; create picks between the two by the exact class in
		 * the token.
		 */
		public TypeAdapter<Comment.Visibility> getCommentVisibilityProvider (final Gson gson)
		{
			if (commentVisibilityProvider == null)
				commentVisibilityProvider = new CommentVisibilityTypeAdapter (gson, this);
			return commentVisibilityProvider; 
		}
		
		/**
		 * Serves the Season branch of create with one SeasonTypeAdapter per locator.
		 */
		public TypeAdapter<Season> getSeasonProvider (final Gson gson)
		{
			if (seasonProvider == null)
				seasonProvider = new SeasonTypeAdapter (gson, this);
			return seasonProvider; 
		}
		
		/**
		 * Nested Attempt.Approach adapter; the outer Attempt type is cached by getAttemptProvider.
		 */
		public TypeAdapter<Attempt.Approach> getAttemptApproachProvider (final Gson gson)
		{
			if (attemptApproachProvider == null)
				attemptApproachProvider = new AttemptApproachTypeAdapter (gson, this);
			return attemptApproachProvider; 
		}
		
		/**
		 * LiveStats has its own adapter, independent of the Live adapter cached by
		 * getLiveProvider.
		 */
		public TypeAdapter<LiveStats> getLiveStatsProvider (final Gson gson)
		{
			if (liveStatsProvider == null)
				liveStatsProvider = new LiveStatsTypeAdapter (gson, this);
			return liveStatsProvider; 
		}
		
		/**
		 * Session.Phase adapter, cached apart from Session.Method and Session.
		 */
		public TypeAdapter<Session.Phase> getSessionPhaseProvider (final Gson gson)
		{
			if (sessionPhaseProvider == null)
				sessionPhaseProvider = new SessionPhaseTypeAdapter (gson, this);
			return sessionPhaseProvider; 
		}
		
		/**
		 * Element adapter for getFolderListProvider; Folder.Kind is cached separately by
		 * getFolderKindProvider.
		 */
		public TypeAdapter<Folder> getFolderProvider (final Gson gson)
		{
			if (folderProvider == null)
				folderProvider = new FolderTypeAdapter (gson, this);
			return folderProvider; 
		}
		
		/**
		 * Serves the Rental branch of create.
		 */
		public TypeAdapter<Rental> getRentalProvider (final Gson gson)
		{
			if (rentalProvider == null)
				rentalProvider = new RentalTypeAdapter (gson, this);
			return rentalProvider; 
		}
		
		/**
		 * Element adapter for getVideoListProvider; Video's nested Status, AccessType, License and
		 * ContentRating each have their own getter and field.
		 */
		public TypeAdapter<Video> getVideoProvider (final Gson gson)
		{
			if (videoProvider == null)
				videoProvider = new VideoTypeAdapter (gson, this);
			return videoProvider; 
		}
		
		/**
		 * Serves the Badge branch of create.
		 */
		public TypeAdapter<Badge> getBadgeProvider (final Gson gson)
		{
			if (badgeProvider == null)
				badgeProvider = new BadgeTypeAdapter (gson, this);
			return badgeProvider; 
		}
		
		/**
		 * Element adapter for getCategoryListProvider as well as the single-Category adapter.
		 */
		public TypeAdapter<Category> getCategoryProvider (final Gson gson)
		{
			if (categoryProvider == null)
				categoryProvider = new CategoryTypeAdapter (gson, this);
			return categoryProvider; 
		}
		
		/**
		 * Purchase.Kind adapter, separate from the Purchase adapter in getPurchaseProvider.
		 */
		public TypeAdapter<Purchase.Kind> getPurchaseKindProvider (final Gson gson)
		{
			if (purchaseKindProvider == null)
				purchaseKindProvider = new PurchaseKindTypeAdapter (gson, this);
			return purchaseKindProvider; 
		}
		
		/**
		 * StorageReport is served by StorageReportAdapter, built with this locator like the
		 * others.
		 */
		public TypeAdapter<StorageReport> getStorageReportProvider (final Gson gson)
		{
			if (storageReportProvider == null)
				storageReportProvider = new StorageReportAdapter (gson, this);
			return storageReportProvider; 
		}
		
		/**
		 * Serves the Channel branch of create.
		 */
		public TypeAdapter<Channel> getChannelProvider (final Gson gson)
		{
			if (channelProvider == null)
				channelProvider = new ChannelTypeAdapter (gson, this);
			return channelProvider; 
		}
		
		/**
		 * Element adapter for getProductListProvider.
		 */
		public TypeAdapter<Product> getProductProvider (final Gson gson)
		{
			if (productProvider == null)
				productProvider = new ProductTypeAdapter (gson, this);
			return productProvider; 
		}
		
		/**
		 * Element adapter for getResourceListProvider; Resource.Scope is cached separately by
		 * getScopeProvider.
		 */
		public TypeAdapter<Resource> getResourceProvider (final Gson gson)
		{
			if (resourceProvider == null)
				resourceProvider = new ResourceAdapter (gson, this);
			return resourceProvider; 
		}
		
		/**
		 * Serves the UploadQuota branch of create.
		 */
		public TypeAdapter<UploadQuota> getUploadQuotaProvider (final Gson gson)
		{
			if (uploadQuotaProvider == null)
				uploadQuotaProvider = new UploadQuotaTypeAdapter (gson, this);
			return uploadQuotaProvider; 
		}
		
		/**
		 * Covers single Tag values only; getTagListProvider does not wrap this adapter but returns
		 * the content reference list adapter.
		 */
		public TypeAdapter<Tag> getTagProvider (final Gson gson)
		{
			if (tagProvider == null)
				tagProvider = new TagTypeAdapter (gson, this);
			return tagProvider; 
		}
		
		/**
		 * Subscription adapter; Subscription.Interval is cached separately by
		 * getSubscriptionIntervalProvider.
		 */
		public TypeAdapter<Subscription> getSubscriptionProvider (final Gson gson)
		{
			if (subscriptionProvider == null)
				subscriptionProvider = new SubscriptionTypeAdapter (gson, this);
			return subscriptionProvider; 
		}
		
		/**
		 * ResourcePage is served by ResourcePageAdapter.
		 */
		public TypeAdapter<ResourcePage> getResourcePageProvider (final Gson gson)
		{
			if (resourcePageProvider == null)
				resourcePageProvider = new ResourcePageAdapter (gson, this);
			return resourcePageProvider; 
		}
		
		/**
		 * Serves the Reply branch of create.
		 */
		public TypeAdapter<Reply> getReplyProvider (final Gson gson)
		{
			if (replyProvider == null)
				replyProvider = new ReplyTypeAdapter (gson, this);
			return replyProvider; 
		}
		
		/**
		 * Pictures adapter; the nested Pictures.Picture type is cached separately by
		 * getPictureProvider.
		 */
		public TypeAdapter<Pictures> getPicturesProvider (final Gson gson)
		{
			if (picturesProvider == null)
				picturesProvider = new PicturesTypeAdapter (gson, this);
			return picturesProvider; 
		}
		
		/**
		 * Resource.Scope is served by ScopeAdapter, distinct from the Resource adapter.
		 */
		public TypeAdapter<Resource.Scope> getScopeProvider (final Gson gson)
		{
			if (scopeProvider == null)
				scopeProvider = new ScopeAdapter (gson, this);
			return scopeProvider; 
		}
		
		/**
		 * Nested VideoFile.VideoFormat adapter; VideoFile itself is not built here but comes from
		 * Gson through getVideoFileProvider.
		 */
		public TypeAdapter<VideoFile.VideoFormat> getVideoFormatProvider (final Gson gson)
		{
			if (videoFormatProvider == null)
				videoFormatProvider = new VideoFormatTypeAdapter (gson, this);
			return videoFormatProvider; 
		}
		
		/**
		 * Element adapter for getConfigurationListProvider.
		 */
		public TypeAdapter<Configuration> getConfigurationProvider (final Gson gson)
		{
			if (configurationProvider == null)
				configurationProvider = new ConfigurationTypeAdapter (gson, this);
			return configurationProvider; 
		}
		
		/**
		 * Element adapter for getReactionListProvider.
		 */
		public TypeAdapter<Reaction> getReactionProvider (final Gson gson)
		{
			if (reactionProvider == null)
				reactionProvider = new ReactionTypeAdapter (gson, this);
			return reactionProvider; 
		}
		
		/**
		 * Element adapter for getAccountListProvider.
		 */
		public TypeAdapter<Account> getAccountProvider (final Gson gson)
		{
			if (accountProvider == null)
				accountProvider = new AccountTypeAdapter (gson, this);
			return accountProvider; 
		}
		
		/**
		 * Serves the Mention branch of create.
		 */
		public TypeAdapter<Mention> getMentionProvider (final Gson gson)
		{
			if (mentionProvider == null)
				mentionProvider = new MentionTypeAdapter (gson, this);
			return mentionProvider; 
		}
		
		/**
		 * Element adapter for getAttemptListProvider; Attempt.Approach is cached separately.
		 */
		public TypeAdapter<Attempt> getAttemptProvider (final Gson gson)
		{
			if (attemptProvider == null)
				attemptProvider = new AttemptTypeAdapter (gson, this);
			return attemptProvider; 
		}
		
		/**
		 * Serves the Credit branch of create.
		 */
		public TypeAdapter<Credit> getCreditProvider (final Gson gson)
		{
			if (creditProvider == null)
				creditProvider = new CreditTypeAdapter (gson, this);
			return creditProvider; 
		}
		
		/**
		 * getStatusProvider delegates here, so only this method ever constructs the
		 * VideoStatusTypeAdapter.
		 */
		public TypeAdapter<Video.Status> getVideoStatusProvider (final Gson gson)
		{
			if (videoStatusProvider == null)
				videoStatusProvider = new VideoStatusTypeAdapter (gson, this);
			return videoStatusProvider; 
		}
		
		/**
		 * Spatial adapter; its nested StereoMode and ProjectionType are cached by
		 * getStereoFormatProvider and getProjectionProvider.
		 */
		public TypeAdapter<Spatial> getSpatialProvider (final Gson gson)
		{
			if (spatialProvider == null)
				spatialProvider = new SpatialTypeAdapter (gson, this);
			return spatialProvider; 
		}
		
		/**
		 * User.Plan adapter, separate from the User adapter.
		 */
		public TypeAdapter<User.Plan> getPlanProvider (final Gson gson)
		{
			if (planProvider == null)
				planProvider = new PlanTypeAdapter (gson, this);
			return planProvider; 
		}
		
		/**
		 * Serves the Interaction branch of create.
		 */
		public TypeAdapter<Interaction> getInteractionProvider (final Gson gson)
		{
			if (interactionProvider == null)
				interactionProvider = new InteractionTypeAdapter (gson, this);
			return interactionProvider; 
		}
		
		/**
		 * Comment adapter; the nested Comment.Visibility is cached separately.
		 */
		public TypeAdapter<Comment> getCommentProvider (final Gson gson)
		{
			if (commentProvider == null)
				commentProvider = new CommentTypeAdapter (gson, this);
			return commentProvider; 
		}
		
		/**
		 * Serves the Genre branch of create.
		 */
		public TypeAdapter<Genre> getGenreProvider (final Gson gson)
		{
			if (genreProvider == null)
				genreProvider = new GenreTypeAdapter (gson, this);
			return genreProvider; 
		}
		
		/**
		 * Despite the shorter name, this caches the PlayStats adapter, built by PlayStatsAdapter;
		 * create maps PlayStats here.
		 */
		public TypeAdapter<PlayStats> getStatsProvider (final Gson gson)
		{
			if (statsProvider == null)
				statsProvider = new PlayStatsAdapter (gson, this);
			return statsProvider; 
		}
		
		/**
		 * Serves the Facet branch of create.
		 */
		public TypeAdapter<Facet> getFacetProvider (final Gson gson)
		{
			if (facetProvider == null)
				facetProvider = new FacetTypeAdapter (gson, this);
			return facetProvider; 
		}
		
		/**
		 * Pictures.Picture is served by PictureTypeAdapter, independent of the Pictures adapter.
		 */
		public TypeAdapter<Pictures.Picture> getPictureProvider (final Gson gson)
		{
			if (pictureProvider == null)
				pictureProvider = new PictureTypeAdapter (gson, this);
			return pictureProvider; 
		}
		
		/**
		 * Album.SortOrder adapter, separate from the Album adapter.
		 */
		public TypeAdapter<Album.SortOrder> getAlbumSortOrderProvider (final Gson gson)
		{
			if (albumSortOrderProvider == null)
				albumSortOrderProvider = new AlbumSortOrderTypeAdapter (gson, this);
			return albumSortOrderProvider; 
		}
		
		/**
		 * VideoFile.VideoQuality adapter, cached apart from VideoFile.VideoFormat.
		 */
		public TypeAdapter<VideoFile.VideoQuality> getVideoQualityProvider (final Gson gson)
		{
			if (videoQualityProvider == null)
				videoQualityProvider = new VideoQualityTypeAdapter (gson, this);
			return videoQualityProvider; 
		}
		
		/**
		 * The field and method use the name stereoFormat while the type is Spatial.StereoMode,
		 * built by StereoModeAdapter.
		 */
		public TypeAdapter<Spatial.StereoMode> getStereoFormatProvider (final Gson gson)
		{
			if (stereoFormatProvider == null)
				stereoFormatProvider = new StereoModeAdapter (gson, this);
			return stereoFormatProvider; 
		}
		
		/**
		 * Serves the Like branch of create.
		 */
		public TypeAdapter<Like> getLikeProvider (final Gson gson)
		{
			if (likeProvider == null)
				likeProvider = new LikeTypeAdapter (gson, this);
			return likeProvider; 
		}
		
		/**
		 * StorageUsage is served by StorageUsageAdapter.
		 */
		public TypeAdapter<StorageUsage> getStorageUsageProvider (final Gson gson)
		{
			if (storageUsageProvider == null)
				storageUsageProvider = new StorageUsageAdapter (gson, this);
			return storageUsageProvider; 
		}
		
		/**
		 * Folder.Kind adapter, separate from the Folder adapter.
		 */
		public TypeAdapter<Folder.Kind> getFolderKindProvider (final Gson gson)
		{
			if (folderKindProvider == null)
				folderKindProvider = new FolderKindTypeAdapter (gson, this);
			return folderKindProvider; 
		}
		
		/**
		 * Element adapter for the content reference list, which getTagListProvider also hands out.
		 */
		public TypeAdapter<ContentReference> getContentReferenceProvider (final Gson gson)
		{
			if (contentReferenceProvider == null)
				contentReferenceProvider = new ContentReferenceAdapter (gson, this);
			return contentReferenceProvider; 
		}
		
		/**
		 * Serves the UploadLink branch of create.
		 */
		public TypeAdapter<UploadLink> getUploadLinkProvider (final Gson gson)
		{
			if (uploadLinkProvider == null)
				uploadLinkProvider = new UploadLinkTypeAdapter (gson, this);
			return uploadLinkProvider; 
		}
		
		/**
		 * Serves the Metadata branch of create.
		 */
		public TypeAdapter<Metadata> getMetadataProvider (final Gson gson)
		{
			if (metadataProvider == null)
				metadataProvider = new MetadataTypeAdapter (gson, this);
			return metadataProvider; 
		}
		
		/**
		 * Serves the Transcode branch of create.
		 */
		public TypeAdapter<Transcode> getTranscodeProvider (final Gson gson)
		{
			if (transcodeProvider == null)
				transcodeProvider = new TranscodeTypeAdapter (gson, this);
			return transcodeProvider; 
		}
		
		/**
		 * Covers Privacy.ViewPrivacy only; the enclosing Privacy type comes from Gson through
		 * getPrivacyProvider instead.
		 */
		public TypeAdapter<Privacy.ViewPrivacy> getViewPrivacyProvider (final Gson gson)
		{
			if (viewPrivacyProvider == null)
				viewPrivacyProvider = new ViewPrivacyTypeAdapter (gson, this);
			return viewPrivacyProvider; 
		}
		
		/**
		 * Element adapter for getHighlightListProvider.
		 */
		public TypeAdapter<Highlight> getHighlightProvider (final Gson gson)
		{
			if (highlightProvider == null)
				highlightProvider = new HighlightTypeAdapter (gson, this);
			return highlightProvider; 
		}
		
		/**
		 * Spatial.ProjectionType is served by ProjectionTypeAdapter.
		 */
		public TypeAdapter<Spatial.ProjectionType> getProjectionProvider (final Gson gson)
		{
			if (projectionProvider == null)
				projectionProvider = new ProjectionTypeAdapter (gson, this);
			return projectionProvider; 
		}
		
		/**
		 * Video.License is served by LicenseTypeAdapter.
		 */
		public TypeAdapter<Video.License> getLicenseProvider (final Gson gson)
		{
			if (licenseProvider == null)
				licenseProvider = new LicenseTypeAdapter (gson, this);
			return licenseProvider; 
		}
		
		/**
		 * Element adapter for getMessageListProvider; Message.Kind is cached separately.
		 */
		public TypeAdapter<Message> getMessageProvider (final Gson gson)
		{
			if (messageProvider == null)
				messageProvider = new MessageTypeAdapter (gson, this);
			return messageProvider; 
		}
		
		/**
		 * Element adapter for getUserListProvider; User.Plan is cached separately.
		 */
		public TypeAdapter<User> getUserProvider (final Gson gson)
		{
			if (userProvider == null)
				userProvider = new UserTypeAdapter (gson, this);
			return userProvider; 
		}
		
		/**
		 * PlayInfo adapter; the nested PlayInfo.State is cached by getPlayInfoStateProvider.
		 */
		public TypeAdapter<PlayInfo> getPlayInfoProvider (final Gson gson)
		{
			if (playInfoProvider == null)
				playInfoProvider = new PlayInfoTypeAdapter (gson, this);
			return playInfoProvider; 
		}
		
		/**
		 * Video.ContentRating adapter, built with this locator like the other Video nested types.
		 */
		public TypeAdapter<Video.ContentRating> getContentRatingProvider (final Gson gson)
		{
			if (contentRatingProvider == null)
				contentRatingProvider = new ContentRatingTypeAdapter (gson, this);
			return contentRatingProvider; 
		}
		
		/**
		 * Purchase adapter, separate from Purchase.Kind.
		 */
		public TypeAdapter<Purchase> getPurchaseProvider (final Gson gson)
		{
			if (purchaseProvider == null)
				purchaseProvider = new PurchaseTypeAdapter (gson, this);
			return purchaseProvider; 
		}
		
		/**
		 * Serves the Feed branch of create.
		 */
		public TypeAdapter<Feed> getFeedProvider (final Gson gson)
		{
			if (feedProvider == null)
				feedProvider = new FeedTypeAdapter (gson, this);
			return feedProvider; 
		}
		
		/**
		 * Element adapter for getTeamListProvider; Team.Role is cached separately.
		 */
		public TypeAdapter<Team> getTeamProvider (final Gson gson)
		{
			if (teamProvider == null)
				teamProvider = new TeamTypeAdapter (gson, this);
			return teamProvider; 
		}
		
		/**
		 * Serves the Drm branch of create.
		 */
		public TypeAdapter<Drm> getDrmProvider (final Gson gson)
		{
			if (drmProvider == null)
				drmProvider = new DrmTypeAdapter (gson, this);
			return drmProvider; 
		}
		
		/**
		 * Serves the Chunk branch of create.
		 */
		public TypeAdapter<Chunk> getChunkProvider (final Gson gson)
		{
			if (chunkProvider == null)
				chunkProvider = new ChunkTypeAdapter (gson, this);
			return chunkProvider; 
		}
		
		/**
		 * Live adapter, independent of LiveStats.
		 */
		public TypeAdapter<Live> getLiveProvider (final Gson gson)
		{
			if (liveProvider == null)
				liveProvider = new LiveTypeAdapter (gson, this);
			return liveProvider; 
		}
		
		/**
		 * PlayInfo.State adapter, separate from PlayInfo.
		 */
		public TypeAdapter<PlayInfo.State> getPlayInfoStateProvider (final Gson gson)
		{
			if (playInfoStateProvider == null)
				playInfoStateProvider = new PlayInfoStateTypeAdapter (gson, this);
			return playInfoStateProvider; 
		}
		
		/**
		 * Serves the Download branch of create.
		 */
		public TypeAdapter<Download> getDownloadProvider (final Gson gson)
		{
			if (downloadProvider == null)
				downloadProvider = new DownloadTypeAdapter (gson, this);
			return downloadProvider; 
		}
		
		/**
		 * Serves the Share branch of create.
		 */
		public TypeAdapter<Share> getShareProvider (final Gson gson)
		{
			if (shareProvider == null)
				shareProvider = new ShareTypeAdapter (gson, this);
			return shareProvider; 
		}
		
		/**
		 * Element adapter for getSessionListProvider; Session.Method and Session.Phase are cached
		 * separately.
		 */
		public TypeAdapter<Session> getSessionProvider (final Gson gson)
		{
			if (sessionProvider == null)
				sessionProvider = new SessionTypeAdapter (gson, this);
			return sessionProvider; 
		}
		
		/**
		 * Element adapter for getNotificationListProvider.
		 */
		public TypeAdapter<Notification> getNotificationProvider (final Gson gson)
		{
			if (notificationProvider == null)
				notificationProvider = new NotificationTypeAdapter (gson, this);
			return notificationProvider; 
		}
		
		/**
		 * Serves the Announcement branch of create.
		 */
		public TypeAdapter<Announcement> getAnnouncementProvider (final Gson gson)
		{
			if (announcementProvider == null)
				announcementProvider = new AnnouncementTypeAdapter (gson, this);
			return announcementProvider; 
		}
		
		/**
		 * Serves the Embed branch of create.
		 */
		public TypeAdapter<Embed> getEmbedProvider (final Gson gson)
		{
			if (embedProvider == null)
				embedProvider  = new EmbedTypeAdapter (gson, this);
			return embedProvider; 
		}
		
		/**
		 * Serves the Progress branch of create.
		 */
		public TypeAdapter<Progress> getProgressProvider (final Gson gson)
		{
			if (progressProvider == null)
				progressProvider = new ProgressTypeAdapter (gson, this);
			return progressProvider; 
		}
		
		/**
		 * Team.Role adapter, separate from the Team adapter.
		 */
		public TypeAdapter<Team.Role> getTeamRoleProvider (final Gson gson)
		{
			if (teamRoleProvider == null)
				teamRoleProvider = new TeamRoleTypeAdapter (gson, this);
			return teamRoleProvider; 
		}
		
		/**
		 * Subscription.Interval adapter, separate from the Subscription adapter.
		 */
		public TypeAdapter<Subscription.Interval> getSubscriptionIntervalProvider (final Gson gson)
		{
			if (subscriptionIntervalProvider == null)
				subscriptionIntervalProvider = new SubscriptionIntervalTypeAdapter (gson, this);
			return subscriptionIntervalProvider; 
		}
		
		/**
		 * Serves the Follow branch of create.
		 */
		public TypeAdapter<Follow> getFollowProvider (final Gson gson)
		{
			if (followProvider == null)
				followProvider = new FollowTypeAdapter (gson, this);
			return followProvider; 
		}
		
		/**
		 * Price is the last branch in create; a token matching neither it nor any class before it
		 * makes create return null.
		 */
		public TypeAdapter<Price> getPriceProvider (final Gson gson)
		{
			if (priceProvider == null)
				priceProvider = new PriceTypeAdapter (gson, this);
			return priceProvider; 
		}


		/**
		 * Built like the generated adapters, yet create has no Flags branch, so Gson's own lookups
		 * for Flags never reach this adapter; only direct callers get it.
		 */
		public TypeAdapter<Flags> getFlagsProvider (final Gson gson)
		{
			if (flagsProvider == null)
				flagsProvider = new FlagsAdapter (gson, this);
			return flagsProvider;
		}

		/** A video's status under the name that VideoTypeAdapter asks for. */
		public TypeAdapter<Video.Status> getStatusProvider (final Gson gson)
		{
			// Delegates instead of keeping a field, so both names share videoStatusProvider and no
			// second adapter is ever built.
			return getVideoStatusProvider(gson);
		}

		/**
		 * Asks gson for the adapter instead of constructing one; create returns null for Paging,
		 * so when gson consults this factory the lookup is answered by Gson's other factories.
		 */
		public TypeAdapter<Paging> getPagingProvider(final Gson gson)
		{
			if (pagingProvider == null)
				pagingProvider = gson.getAdapter(new TypeToken<Paging> (){});
			return pagingProvider;
		}

		/**
		 * create has no Date branch, so whatever adapter gson supplies for Date is cached here
		 * unchanged.
		 */
		public TypeAdapter<Date> getDateProvider(final Gson gson)
		{
			if (dateProvider == null)
				dateProvider = gson.getAdapter(new TypeToken<Date> (){});
			return dateProvider;
		}
		
		/**
		 * The enclosing Privacy type comes from gson, while its nested ViewPrivacy uses the
		 * generated adapter from getViewPrivacyProvider.
		 */
		public TypeAdapter<Privacy> getPrivacyProvider(final Gson gson)
		{
			if (privacyProvider == null)
				privacyProvider = gson.getAdapter(new TypeToken<Privacy> (){});
			return privacyProvider;
		}

		/**
		 * VideoFile's adapter comes from gson; getVideoFileListProvider wraps it, so a list call
		 * can trigger this lookup first.
		 */
		public TypeAdapter<VideoFile> getVideoFileProvider(final Gson gson)
		{
			if (videoFileProvider == null)
				videoFileProvider = gson.getAdapter(new TypeToken<VideoFile> (){});
			return videoFileProvider;
		}

		/**
		 * create has no Recommendation branch, so the adapter cached here is the one Gson's other
		 * factories produce.
		 */
		public TypeAdapter<Recommendation> getRecommendationProvider(final Gson gson)
		{
			if (recommendationProvider == null)
				recommendationProvider = gson.getAdapter(new TypeToken<Recommendation> (){});
			return recommendationProvider;
		}

		/**
		 * Same approach for Stream: gson supplies the adapter and this locator only keeps it.
		 */
		public TypeAdapter<Stream> getStreamProvider(final Gson gson)
		{
			if (streamProvider == null)
				streamProvider = gson.getAdapter(new TypeToken<Stream> (){});
			return streamProvider;
		}
		
			/**
			 * Wraps the cached Reaction adapter in ListAdapters.ListTypeAdapter with an
			 * ArrayListFactory, the pairing every list getter here uses; the first call also
			 * creates the element adapter if it does not exist yet.
			 */
			public TypeAdapter<ArrayList<Reaction>> getReactionListProvider (final Gson gson) 
	    	{    		
	    		if (reactionListProvider == null)
	    		{	    					
	    			reactionListProvider = new ListAdapters.ListTypeAdapter<> 
	    			(getReactionProvider(gson), new ListAdapters.ArrayListFactory<> ());
	    		}
	    	
	    		return reactionListProvider; 
	    	}
	    	
			/**
			 * Reuses getSessionProvider's instance as the element adapter, so single sessions and
			 * session lists share it.
			 */
			public TypeAdapter<ArrayList<Session>> getSessionListProvider (final Gson gson) 
	    	{	    				
	    		if (sessionListProvider == null)
	    		{	    					
	    			sessionListProvider = new ListAdapters.ListTypeAdapter<>(getSessionProvider(gson), new ListAdapters.ArrayListFactory<> ());
	    		}
	    	
	    		return sessionListProvider; 
	    	}
	    	
			/**
			 * Product list built on the cached Product adapter.
			 */
			public TypeAdapter<ArrayList<Product>> getProductListProvider (final Gson gson) 
	    	{	    				
	    		if (productListProvider == null)
	    		{	    					
	    			productListProvider = new ListAdapters.ListTypeAdapter<>(getProductProvider(gson), new ListAdapters.ArrayListFactory<> ());
	    		}
	    	
	    		return productListProvider; 
	    	}
	    	
			/**
			 * Unlike the other list getters it ignores gson and uses Gson's built-in
			 * TypeAdapters.STRING for the elements, so no generated adapter is involved.
			 */
			public TypeAdapter<ArrayList<String>> getStringListProvider (final Gson gson) 
	    	{	    				
	    		if (stringListProvider == null)
	    		{	    					
	    			stringListProvider = new ListAdapters.ListTypeAdapter<> 
	    			(TypeAdapters.STRING, new ListAdapters.ArrayListFactory<> ());
	    		}
	    	
	    		return stringListProvider; 
	    	}
	    	
	    	/**
	    	 * Team list built on the cached Team adapter.
	    	 */
	    	public TypeAdapter<ArrayList<Team>> getTeamListProvider (final Gson gson) 
	    	{	    				
	    		if (teamListProvider == null)
	    		{	    					
	    			teamListProvider = new ListAdapters.ListTypeAdapter<>(getTeamProvider(gson), new ListAdapters.ArrayListFactory<> ());
	    		}
	    	
	    		return teamListProvider; 
	    	}
	    	
			/**
			 * User list built on the cached User adapter.
			 */
			public TypeAdapter<ArrayList<User>> getUserListProvider (final Gson gson) 
	    	{	    				
	    		if (userListProvider == null)
	    		{	    					
	    			userListProvider = new ListAdapters.ListTypeAdapter<>(getUserProvider(gson), new ListAdapters.ArrayListFactory<> ());
	    		}
	    	
	    		return userListProvider; 
	    	}
			
			/**
			 * Highlight list built on the cached Highlight adapter.
			 */
			public TypeAdapter<ArrayList<Highlight>> getHighlightListProvider (final Gson gson) 
	    	{	    				
	    		if (highlightListProvider == null)
	    		{	    					
	    			highlightListProvider = new ListAdapters.ListTypeAdapter<>(getHighlightProvider(gson), new ListAdapters.ArrayListFactory<> ());
	    		}
	    		
	    		return highlightListProvider; 
	    	}
			
			/**
			 * Message list built on the cached Message adapter.
			 */
			public TypeAdapter<ArrayList<Message>> getMessageListProvider (final Gson gson) 
	    	{	    				
	    		if (messageListProvider == null)
	    		{	    					
	    			messageListProvider = new ListAdapters.ListTypeAdapter<>(getMessageProvider(gson), new ListAdapters.ArrayListFactory<> ());
	    		}
	    		
	    		return messageListProvider; 
	    	}
			
			/**
			 * Album list built on the cached Album adapter; the gson given here reaches
			 * getAlbumProvider only if the Album adapter does not exist yet.
			 */
			public TypeAdapter<ArrayList<Album>> getAlbumListProvider(final Gson gson)
			{

				if (albumListProvider == null)
				{
					albumListProvider = new ListAdapters.ListTypeAdapter<> 
					(getAlbumProvider(gson), new ListAdapters.ArrayListFactory<> ());

				}
				
				return albumListProvider; 
			}
			
			/**
			 * Video list built on the cached Video adapter.
			 */
			public TypeAdapter<ArrayList<Video>> getVideoListProvider(final Gson gson)
			{

				if (videoListProvider == null)
				{
					videoListProvider = new ListAdapters.ListTypeAdapter<> 
					(getVideoProvider(gson), new ListAdapters.ArrayListFactory<> ());

				}
				
				return videoListProvider; 
			}

			/**
			 * Folder list built on the cached Folder adapter.
			 */
			public TypeAdapter<ArrayList<Folder>> getFolderListProvider(final Gson gson)
			{

				if (folderListProvider == null)
				{
					folderListProvider = new ListAdapters.ListTypeAdapter<> 
					(getFolderProvider(gson), new ListAdapters.ArrayListFactory<> ());

				}
				
				return folderListProvider; 
			}
			
			/**
			 * Account list built on the cached Account adapter.
			 */
			public TypeAdapter<ArrayList<Account>> getAccountListProvider(final Gson gson)
			{

				if (accountListProvider == null)
				{
					accountListProvider = new ListAdapters.ListTypeAdapter<> 
					(getAccountProvider(gson), new ListAdapters.ArrayListFactory<> ());

				}
				
				return accountListProvider; 
			}

			/**
			 * Website list built on the cached Website adapter.
			 */
			public TypeAdapter<ArrayList<Website>> getWebsiteListProvider(final Gson gson)
			{

				if (websiteListProvider == null)
				{
					websiteListProvider = new ListAdapters.ListTypeAdapter<> 
					(getWebsiteProvider(gson), new ListAdapters.ArrayListFactory<> ());

				}
				
				return websiteListProvider; 
			}

			/**
			 * Cached once and returned both by this getter and by getTagListProvider.
			 */
			public TypeAdapter<ArrayList<ContentReference>> getContentReferenceListProvider(final Gson gson)
			{

				if (contentReferenceListProvider == null)
				{
					contentReferenceListProvider = new ListAdapters.ListTypeAdapter<> 
					(getContentReferenceProvider(gson), new ListAdapters.ArrayListFactory<> ());

				}
				
				return contentReferenceListProvider; 
			}

			/** A video's tags are content references. */
			public TypeAdapter<ArrayList<ContentReference>> getTagListProvider(final Gson gson)
			{
				// There is no tag list field; delegating keeps a single list adapter behind both
				// names, and the Tag adapter from getTagProvider is not used.
				return getContentReferenceListProvider(gson);
			}

			/**
			 * Category list built on the cached Category adapter.
			 */
			public TypeAdapter<ArrayList<Category>> getCategoryListProvider(final Gson gson)
			{
				if (categoryListProvider == null)
				{
					categoryListProvider = new ListAdapters.ListTypeAdapter<>
					(getCategoryProvider(gson), new ListAdapters.ArrayListFactory<> ());
				}
				return categoryListProvider;
			}

			/**
			 * The element adapter comes from getVideoFileProvider, which asks gson, so this is the
			 * one list whose elements are not read by a generated adapter.
			 */
			public TypeAdapter<ArrayList<VideoFile>> getVideoFileListProvider(final Gson gson)
			{

				if (videoFileListProvider == null)
				{
					videoFileListProvider = new ListAdapters.ListTypeAdapter<> 
					(getVideoFileProvider(gson), new ListAdapters.ArrayListFactory<> ());

				}
				
				return videoFileListProvider; 
			}
			
			/**
			 * Group list built on the cached Group adapter.
			 */
			public TypeAdapter<ArrayList<Group>> getGroupListProvider(final Gson gson)
			{

				if (groupListProvider == null)
				{
					groupListProvider = new ListAdapters.ListTypeAdapter<> 
					(getGroupProvider(gson), new ListAdapters.ArrayListFactory<> ());

				}
				
				return groupListProvider; 
			}

			/**
			 * Notification list built on the cached Notification adapter.
			 */
			public TypeAdapter<ArrayList<Notification>> getNotificationListProvider(final Gson gson)
			{

				if (notificationListProvider == null)
				{
					notificationListProvider = new ListAdapters.ListTypeAdapter<> 
					(getNotificationProvider(gson), new ListAdapters.ArrayListFactory<> ());

				}

				return notificationListProvider; 
			}
			
			/**
			 * Attempt list built on the cached Attempt adapter.
			 */
			public TypeAdapter<ArrayList<Attempt>> getAttemptListProvider(final Gson gson)
			{

				if (attemptListProvider == null)
				{
					attemptListProvider = new ListAdapters.ListTypeAdapter<> 
					(getAttemptProvider(gson), new ListAdapters.ArrayListFactory<> ());

				}
				
				return attemptListProvider; 
			}
			
			/**
			 * Resource list built on the cached Resource adapter.
			 */
			public TypeAdapter<ArrayList<Resource>> getResourceListProvider(final Gson gson)
			{

				if (resourceListProvider == null)
				{
					resourceListProvider = new ListAdapters.ListTypeAdapter<> 
					(getResourceProvider(gson), new ListAdapters.ArrayListFactory<> ());

				}
				
				return resourceListProvider; 
			}
			
			/**
			 * Configuration list built on the cached Configuration adapter.
			 */
			public TypeAdapter<ArrayList<Configuration>> getConfigurationListProvider(final Gson gson)
			{

				if (configurationListProvider == null)
				{
					configurationListProvider = new ListAdapters.ListTypeAdapter<> 
					(getConfigurationProvider(gson), new ListAdapters.ArrayListFactory<>());

				}
				
				return configurationListProvider; 
			}
			
	} 
	
}
