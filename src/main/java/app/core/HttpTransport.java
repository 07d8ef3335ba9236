package app.core;

import android.text.TextUtils;


import java.net.Proxy;
import java.util.Map;

public final class HttpTransport {
   public static HttpTransport instance = null;

   public static HttpTransport getInstance() {
      if (instance == null) {
         instance = new HttpTransport();
      }

      return instance;
   }

   /**
    * Sends the request through send with the connection flag set and returns the raw body bytes,
    * or null when there is no response. A RequestException passes through unchanged, and any other
    * throwable becomes a generic RequestException.
    */
   public static byte[] requestBytes(HttpRequest request) throws RequestException {
      try {
         HttpResponse response = send(request, true);
         return null != response ? (byte[])response.body : null;
      } catch (RequestException e) {
         throw e;
      } catch (Throwable e) {
         throw new RequestException("未知的错误");
      }
   }

   /**
    * Same as requestBytes but with the connection flag cleared, and unexpected throwables are
    * reported through ErrorReporter before being wrapped.
    */
   public static byte[] requestBytesLogged(HttpRequest request) throws RequestException {
      try {
         HttpResponse response = send(request, false);
         return null != response ? (byte[])response.body : null;
      } catch (RequestException e) {
         throw e;
      } catch (Throwable e) {
         ErrorReporter.report(e, "bm", "msp");
         throw new RequestException("未知的错误");
      }
   }

   /**
    * Picks the network type once, then makes one attempt. Only on mobile (type 2) is a failed
    * first attempt swallowed; a null response or an empty body on mobile then triggers exactly one
    * retry as type 3, whose failure propagates. For example, if the first mobile attempt throws,
    * the second attempt is sent with type 3. On other types an empty or null response is returned
    * as it is.
    */
   public static HttpResponse send(HttpRequest request, boolean connectionFlag) throws RequestException {
      int type = getType();
      HttpResponse response = null;

      try {
         response = sendOnce(request, connectionFlag, type);
      } catch (RequestException e) {
         boolean canRetry = false;
         if (2 == type) {
            canRetry = true;
         }

         if (!canRetry) {
            throw e;
         }
      }

      checkBody: {
         if (null != response) {
            byte[] body = (byte[])response.body;
            if (null != body && body.length > 0) {
               break checkBody;
            }
         }

         boolean retry = false;
         if (2 == type) {
            retry = true;
         }

         // an empty result of type 2 is retried once as type 3
         if (retry) {
            try {
               response = sendOnce(request, connectionFlag, 3);
               return response;
            } catch (RequestException e) {
               throw e;
            }
         }
      }

      return response;
   }

   /**
    * Checks that the request and its URL are present, then builds a connection from the request's
    * timeouts, proxy and flag, and passes the processed URL and params, headers and body to
    * execute together with the given type.
    */
   public static HttpResponse sendOnce(HttpRequest request, boolean connectionFlag, int type) throws RequestException {
      try {
         if (request == null) {
            throw new RequestException("requeust is null");
         } else if (request.getUrl() == null || "".equals(request.getUrl())) {
            throw new RequestException("request url is empty");
         } else {
            Proxy proxy = request.proxy;
            if (null == proxy) {
               proxy = null;
            }

            HttpConnection connection = new HttpConnection(request.connectTimeout, request.readTimeout, proxy, connectionFlag);
            String url = request.process(request.getUrl());
            String params = request.process(request.getParams());
            // The flag becomes true only when the request has a non-empty content type.
            int contentTypeFlag = -1;
            if (!TextUtils.isEmpty(request.getContentType())) {
               contentTypeFlag = 1;
            }

            String contentType = request.getContentType();
            Map<String, String> headers = request.getHeaders();
            byte[] body = request.getBody();
            // With no body of its own, the request's backup URL is fetched and any non-empty text
            // it returns is sent as the body instead.
            if (null == body || body.length == 0) {
               String backup = request.getBackupUrl();
               backup = HttpConnection.fetchBody(backup);
               if (!TextUtils.isEmpty(backup)) {
                  body = StringCodec.toBytes(backup);
               }
            }

            return connection.execute(url, params, 1 == contentTypeFlag, contentType, headers, body, type);
         }
      } catch (RequestException e) {
         throw e;
      } catch (Throwable e) {
         e.printStackTrace();
         throw new RequestException("未知的错误");
      }
   }

   /**
    * Maps connectivity to a type code: 4 on Wi-Fi, 2 on mobile, and 1 when neither is connected or
    * the check throws.
    */
   private static int getType() {
      try {
         if (NetState.isWifiConnected()) {
            return 4;
         }

         if (NetState.isMobileConnected()) {
            return 2;
         }

         return 1;
      } catch (Throwable e) {
         ErrorLog.logError(e, "htu", "gt");
         return 1;
      }
   }
}
