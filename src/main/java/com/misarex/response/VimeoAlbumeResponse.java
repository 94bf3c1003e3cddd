/*
 * Describes a response as a tree of plain public-field classes: the top level carries three int
 * counters, a PagingResponse and a list of DataResponse entries, and each DataResponse nests its
 * embed, privacy, pictures, stats, user and metadata objects. The classes have no methods,
 * constructors or interfaces, so nothing here fills, checks or orders the data; whatever code
 * populates an instance decides every value. Until assigned, int fields read 0, boolean fields
 * false and all others null, so readers walking the tree need a null check at each level.
 */
package com.misarex.response;

import java.util.List;

public class VimeoAlbumeResponse {


    /**
     * These three ints have no range checks; a missing value reads as 0, which cannot be told
     * apart from a real zero.
     */
    public int total;
    public int page;
    public int per_page;
    /**
     * May be null until assigned, so check it before reading its strings.
     */
    public PagingResponse paging;
    public List<DataResponse> data;

    public static class PagingResponse {

        public String next;
        /**
         * Typed Object while its siblings are String, so a reader must check the runtime type
         * before casting; a cast straight to String fails with ClassCastException on any other
         * type.
         */
        public Object previous;
        public String first;
        public String last;
    }

    /**
     * One entry of the list above; most of its structure lives in the nested classes that follow.
     */
    public static class DataResponse {


        public String uri;
        public String name;
        /**
         * description, embed_presets, license, app and language are all typed Object, so no shape
         * is promised for them and each needs an instanceof check before use.
         */
        public Object description;
        public String link;
        /**
         * duration, width and height are plain ints, so absent values read as 0.
         */
        public int duration;
        public int width;
        public int height;
        public Object embed_presets;
        public EmbedResponse embed;
        /**
         * The three time fields stay unparsed strings; any date handling has to happen in the
         * reader.
         */
        public String created_time;
        public String modified_time;
        public String release_time;
        /**
         * Declared List<String>, unlike tags and files, so its elements can be read as strings
         * without a cast.
         */
        public List<String> content_rating;
        public Object license;
        public PrivacyResponse privacy;
        public PicturesResponse pictures;
        public String resource_key;
        /**
         * tags and files use List<?>, which gives no element type, so elements come out as Object
         * and must be checked before casting.
         */
        public List<?> tags;
        public StatsResponse stats;
        public UserResponse user;
        public List<?> files;
        public List<DownloadResponse> download;
        public String status;
        public Object app;
        public String review_link;
        public Object language;
        public MetadataResponse metadata;

        public static class StatsResponse {

            /**
             * A plain int, so zero plays and a missing count look the same.
             */
            public int plays;
        }

        public static class PicturesResponse {

            public String uri;
            public boolean active;
            public String type;
            public String resource_key;
            /**
             * Nothing here sorts sizes, so picking one means scanning the list and comparing each
             * entry's width and height.
             */
            public List<SizesResponse> sizes;

            /**
             * Differs from the user's SizesResponseX by the extra link_with_play_button field, so
             * the two are not interchangeable.
             */
            public static class SizesResponse {

                public int width;
                public int height;
                public String link;
                public String link_with_play_button;
            }
        }

        /**
         * Mixes strings with two booleans; add and download read false until set.
         */
        public static class PrivacyResponse {

            public String view;
            public String embed;
            public boolean add;
            public boolean download;
            public String comments;
        }

        public static class DownloadResponse {

            public String quality;
            public String type;
            public int width;
            public int height;
            public String link;
            public int fps;
            public String created_time;
            /**
             * An int, so it holds at most 2147483647; a larger value cannot be stored here.
             */
            public int size;
            public String md5;
            public String expires;
        }

        public static class EmbedResponse {

            public String html;
            public ButtonsResponse buttons;
            public LogosResponse logos;
            public TitleResponse title;
            /**
             * Object rather than String, unlike every other uri field in these classes, so check
             * its type before use.
             */
            public Object uri;
            public String color;
            public boolean playbar;
            public boolean volume;

            public static class TitleResponse {

                public String name;
                public String owner;
                public String portrait;
            }

            /**
             * Seven independent booleans, each false until set, so an unpopulated instance reads
             * as every flag false.
             */
            public static class ButtonsResponse {

                public boolean like;
                public boolean watchlater;
                public boolean share;
                public boolean embed;
                public boolean hd;
                public boolean fullscreen;
                public boolean scaling;

            }

            public static class LogosResponse {

                public boolean vimeo;
                public CustomResponse custom;

                /**
                 * active and sticky default to false; link is an untyped Object.
                 */
                public static class CustomResponse {

                    public boolean active;
                    public Object link;
                    public boolean sticky;


                }
            }
        }

        /**
         * Nested under DataResponse.user; location, bio and websites are untyped, so only uri,
         * name, link, created_time, account and resource_key are plain strings here.
         */
        public static class UserResponse {

            public String uri;
            public String name;
            public String link;
            public Object location;
            public String created_time;
            public String account;
            public Object bio;
            public List<String> content_filter;
            /**
             * Its type is MetadataResponseX, a separate class from DataResponse's
             * MetadataResponse, with a different set of connections.
             */
            public MetadataResponseX metadata;
            public PreferencesResponse preferences;
            public PicturesResponseXX pictures;
            public List<?> websites;
            public String resource_key;


            public static class PreferencesResponse {

                public VideosResponseX videos;

                /**
                 * Holds only a privacy string and is unrelated to
                 * ConnectionsResponseX.VideosResponse.
                 */
                public static class VideosResponseX {

                    public String privacy;
                }
            }

            /**
             * Same four leading fields as PicturesResponse, but its sizes hold SizesResponseX
             * entries.
             */
            public static class PicturesResponseXX {

                public String uri;
                public boolean active;
                public String type;
                public String resource_key;
                public List<SizesResponseX> sizes;

                public static class SizesResponseX {

                    public int width;
                    public int height;
                    public String link;
                }
            }

            public static class MetadataResponseX {

                public ConnectionsResponseX connections;

                /**
                 * Seventeen connection fields, each its own class; every one has uri and options,
                 * and all but ActivitiesResponse and FeedResponse also carry a total.
                 */
                public static class ConnectionsResponseX {

                    public VideosResponse videos;
                    public AppearancesResponse appearances;
                    public AlbumsResponse albums;
                    public ChannelsResponse channels;
                    public ActivitiesResponse activities;
                    public FollowersResponse followers;
                    public FollowingResponse following;
                    public CategoriesResponse categories;
                    public FeedResponse feed;
                    public WatchlaterResponseX watchlater;
                    public SharedResponse shared;
                    public PicturesResponseXXX pictures;
                    public LikesResponseX likes;
                    public GroupsResponse groups;
                    public WatchedVideosResponse watched_videos;
                    public PortfoliosResponse portfolios;
                    public ModeratedChannelsResponse moderated_channels;


                    /**
                     * Identical field sets in these classes do not make them one type: an
                     * AlbumsResponse value cannot be assigned to a ChannelsResponse field, so
                     * generic handling needs code per class.
                     */
                    public static class WatchlaterResponseX {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class SharedResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class PicturesResponseXXX {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class WatchedVideosResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class ModeratedChannelsResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class AlbumsResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class AppearancesResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class ChannelsResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class GroupsResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    /**
                     * No total field here, so this connection has no count to read.
                     */
                    public static class ActivitiesResponse {

                        public String uri;
                        public List<String> options;
                    }

                    public static class FollowersResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class FollowingResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class CategoriesResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    /**
                     * Like ActivitiesResponse, carries no total.
                     */
                    public static class FeedResponse {

                        public String uri;
                        public List<String> options;
                    }

                    public static class LikesResponseX {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class PortfoliosResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }

                    public static class VideosResponse {

                        public String uri;
                        public int total;
                        public List<String> options;
                    }
                }
            }
        }

        /**
         * Per-entry metadata with connections and interactions; distinct from the user's
         * MetadataResponseX.
         */
        public static class MetadataResponse {

            public ConnectionsResponse connections;
            public InteractionsResponse interactions;

            public static class InteractionsResponse {

                public WatchlaterResponse watchlater;

                public static class WatchlaterResponse {

                    public boolean added;
                    /**
                     * added_time is an untyped Object, while added is a boolean defaulting to
                     * false.
                     */
                    public Object added_time;
                    public String uri;
                }
            }

            /**
             * Six connection fields; RelatedResponse alone lacks total, the rest carry uri, total
             * and options.
             */
            public static class ConnectionsResponse {

                public CommentsResponse comments;
                public CreditsResponse credits;
                public LikesResponse likes;
                public PicturesResponseX pictures;
                public RelatedResponse related;
                public TexttracksResponse texttracks;

                public static class RelatedResponse {

                    public String uri;
                    public List<String> options;
                }

                public static class TexttracksResponse {

                    public String uri;
                    public int total;
                    public List<String> options;
                }

                public static class PicturesResponseX {

                    public String uri;
                    public int total;
                    public List<String> options;
                }

                public static class LikesResponse {

                    public String uri;
                    public int total;
                    public List<String> options;
                }

                public static class CreditsResponse {

                    public String uri;
                    public int total;
                    public List<String> options;
                }

                /**
                 * total is an int like the other counts here, so its default 0 also stands for an
                 * unset value.
                 */
                public static class CommentsResponse {

                    public String uri;
                    public int total;
                    public List<String> options;

                }
            }
        }
    }
}
