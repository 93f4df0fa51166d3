twitterFeed([
 {
  "id": 1790000000000000001,
  "created_at": "Sun Nov 01 09:05:00 +0000 2026",
  "text": "Final day! @AnnaKeller meets @JanaNovak for the title. #Finals2026 http://localhost:8765/web/ticket_info.html",
  "timestamp_ms": "1793523900000",
  "user": {
   "name": "Open Tennis Finals",
   "screen_name": "OpenTennisFinals",
   "profile_image_url": "http://localhost:8765/images/avatar.png"
  },
  "entities": {
   "hashtags": [
    {
     "text": "Finals2026"
    }
   ],
   "user_mentions": [
    {
     "screen_name": "AnnaKeller"
    },
    {
     "screen_name": "JanaNovak"
    }
   ],
   "urls": [
    {
     "url": "http://localhost:8765/web/ticket_info.html"
    }
   ],
   "media": [
    {
     "media_url": "http://localhost:8765/images/trophy.png"
    }
   ]
  }
 },
 {
  "id": 1790000000000000002,
  "created_at": "Sat Oct 31 14:20:00 +0000 2026",
  "text": "What a comeback from @JanaNovak! Into the final 4-6 6-2 6-3. #Finals2026",
  "timestamp_ms": "1793456400000",
  "user": {
   "name": "Open Tennis Finals",
   "screen_name": "OpenTennisFinals",
   "profile_image_url": "http://localhost:8765/images/avatar.png"
  },
  "entities": {
   "hashtags": [
    {
     "text": "Finals2026"
    }
   ],
   "user_mentions": [
    {
     "screen_name": "JanaNovak"
    }
   ],
   "urls": [],
   "media": [
    {
     "media_url": "http://localhost:8765/images/court.png"
    }
   ]
  }
 },
 {
  "id": 1790000000000000003,
  "created_at": "Fri Oct 30 12:00:00 +0000 2026",
  "text": "Thank you Singapore for a wonderful week so far #Finals2026 #Singapore",
  "timestamp_ms": "1793361600000",
  "user": {
   "name": "Anna Keller",
   "screen_name": "AnnaKeller",
   "profile_image_url": "http://localhost:8765/images/avatar.png"
  },
  "entities": {
   "hashtags": [
    {
     "text": "Finals2026"
    },
    {
     "text": "Singapore"
    }
   ],
   "user_mentions": [],
   "urls": [],
   "media": []
  }
 },
 {
  "id": 1790000000000000004,
  "created_at": "Thu Oct 29 08:45:00 +0000 2026",
  "text": "Fan village is open from 11:00 today, come and hit with the pros! http://localhost:8765/web/fan_village.html",
  "timestamp_ms": "1793263500000",
  "user": {
   "name": "Open Tennis Finals",
   "screen_name": "OpenTennisFinals",
   "profile_image_url": "http://localhost:8765/images/avatar.png"
  },
  "entities": {
   "hashtags": [],
   "user_mentions": [],
   "urls": [
    {
     "url": "http://localhost:8765/web/fan_village.html"
    }
   ],
   "media": []
  }
 }
]);
