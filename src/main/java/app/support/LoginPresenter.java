/*
 * Drives a login screen through a weakly held view callback. login and resetPassword validate
 * their input, then either show a localized error or build a request and hand it to the
 * repository; checkAppVersion and fetchPatientDetails build and send without validation. The
 * presenter passes itself as a three-argument function, and invoke unpacks those arguments into
 * parseResponse, which reports an errorHelper message first and otherwise dispatches on request
 * code to one view method. Each path to the view checks both the reference and its referent, so
 * once onDestroy clears the reference, responses no longer reach the view.
 */
package app.support;

import android.content.Context;

import com.lanlero.models.APILoginResponse;
import com.lanlero.models.appversioning.AppVersionRespone;
import com.lanlero.models.medicationreminder.MedicationReminderResponseClass1;
import com.lanlero.models.painscorereminder.PainScoreReminderResponse;
import com.lanlero.models.patientdetails.PatientDetailsResponse;
import com.lanlero.models.patientdetails.PatientDetailsResult;
import com.lanlero.models.resetpassword.ResetPasswordResponse;
import com.lanlero.models.woundphotoreminder.WoundPhotoReminderResponse;
import com.lanlero.patient.R;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements the contract and Function3, so one object both starts the requests and receives their
 * outcome.
 */
public final class LoginPresenter implements LoginContract, Function3 {
   /**
    * This is the simple class name; it prefixes every log line here and is set as the tag on every
    * request this class builds.
    */
   public final String tag;
   public final GraphRepository repository;
   /**
    * Held weakly so that a pending request does not keep the view alive. onDestroy sets it to
    * null, so every use checks the field and then get() for null.
    */
   public WeakReference<LoginViewCallback> callBackWeakReference;
   public final ApiClient apiClient;

   /**
    * Throws if viewCallback is null, and gives each presenter its own ApiClient and a repository
    * built over it.
    */
   public LoginPresenter(LoginViewCallback viewCallback) {
      Intrinsics.checkParameterIsNotNull(viewCallback, "viewCallback");
      this.tag = LoginPresenter.class.getSimpleName();
      this.callBackWeakReference = new WeakReference<>(viewCallback);
      this.apiClient = new ApiClient();
      this.repository = new GraphRepository(this.apiClient);
   }

   /**
    * Builds the profile request with method code 0 and an empty parameter map, while the other
    * three builders use method code 1.
    */
   public final ApiRequest buildPatientDetailsRequest() {
      ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
      request.setMethod(0);
      request.setUrl(ApiEndpoints.PatientProfileEndpoint.instance.getEndpointUrl());
      request.setRequestCode(ApiEndpoints.PatientProfileEndpoint.instance.getRequestCode());
      HashMap params = new HashMap();
      // An empty map is set, so the profile request carries no parameters.
      request.setParams(params);
      String tag = this.tag;
      Intrinsics.checkExpressionValueIsNotNull(tag, "tag");
      request.setTag(tag);
      return request;
   }

   /**
    * Receives the outcome of any request this presenter made. A non-null errorHelper wins whatever
    * the code and response are; otherwise the first branch whose request code equals requestCode
    * handles it. A response of the wrong type for its code is ignored, and the view is not called.
    */
   public void parseResponse(int requestCode, Object response, ErrorMessageParser errorHelper) {
      Logger logger = Logger.Companion.getInstance();
      String tag = this.tag;
      Intrinsics.checkExpressionValueIsNotNull(tag, "tag");
      // Every incoming code is logged before any branch, the error case included.
      logger.debug(tag, "parseResponse: " + requestCode);
      WeakReference<LoginViewCallback> reference;
      LoginViewCallback view;
      String message;
      // On error the response object is not examined at all, even if it is non-null.
      if (errorHelper != null) {
         logger = Logger.Companion.getInstance();
         tag = this.tag;
         Intrinsics.checkExpressionValueIsNotNull(tag, "tag");
         logger.error(tag, "networkErrorHelper: " + errorHelper.getErrorMessage());
         reference = this.callBackWeakReference;
         if (reference != null) {
            view = reference.get();
            if (view != null) {
               view.onError(errorHelper.getErrorMessage());
            }
         }
      } else if (requestCode == ApiEndpoints.LoginEndpoint.instance.getRequestCode()) {
         logger = Logger.Companion.getInstance();
         tag = this.tag;
         Intrinsics.checkExpressionValueIsNotNull(tag, "tag");
         // The login response carries credentials, so only its type is logged.
         logger.debug(tag, "response: " + (response != null ? response.getClass().getSimpleName() : null));
         // Any other type under the login code, null included, is dropped, because instanceof is
         // false for null.
         if (response instanceof APILoginResponse) {
            reference = this.callBackWeakReference;
            if (reference != null) {
               view = reference.get();
               if (view != null) {
                  // This branch always passes true as the second argument.
                  view.onLoginResponse((APILoginResponse) response, true);
               }
            }
         }
      } else if (requestCode == ApiEndpoints.PatientProfileEndpoint.instance.getRequestCode()) {
         if (response instanceof PatientDetailsResponse) {
            PatientDetailsResponse detailsResponse = (PatientDetailsResponse) response;
            Boolean success = detailsResponse.getSuccess();
            // A null success flag throws a null-pointer exception even with no view attached,
            // because this check comes before the reference is read. The same holds in every
            // branch below except app launch.
            if (success == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            if (success.booleanValue()) {
               if (detailsResponse.getResult() != null) {
                  reference = this.callBackWeakReference;
                  if (reference != null) {
                     view = reference.get();
                     if (view != null) {
                        PatientDetailsResult result = detailsResponse.getResult();
                        if (result == null) {
                           Intrinsics.throwNpe();
                           throw null;
                        }

                        view.onPatientDetails(result);
                     }
                  }
               } else {
                  reference = this.callBackWeakReference;
                  if (reference != null) {
                     view = reference.get();
                     if (view != null) {
                        message = detailsResponse.getMessage();
                        // A null message throws only while a view is attached, because this check
                        // sits inside the view check.
                        if (message == null) {
                           Intrinsics.throwNpe();
                           throw null;
                        }

                        view.onError(message);
                     }
                  }
               }
            } else {
               reference = this.callBackWeakReference;
               if (reference != null) {
                  view = reference.get();
                  if (view != null) {
                     message = detailsResponse.getMessage();
                     if (message == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }

                     view.onError(message);
                  }
               }
            }
         }
      } else if (requestCode == ApiEndpoints.WoundPictureReminderEndpoint.instance.getRequestCode()) {
         if (response instanceof WoundPhotoReminderResponse) {
            WoundPhotoReminderResponse woundResponse = (WoundPhotoReminderResponse) response;
            Boolean success = woundResponse.getSuccess();
            if (success == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            if (success.booleanValue()) {
               reference = this.callBackWeakReference;
               if (reference != null) {
                  view = reference.get();
                  if (view != null) {
                     view.onWoundReminder(woundResponse.getResult());
                  }
               }
            } else {
               reference = this.callBackWeakReference;
               if (reference != null) {
                  view = reference.get();
                  if (view != null) {
                     message = woundResponse.getMessage();
                     if (message == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }

                     view.onError(message);
                  }
               }
            }
         }
      } else if (requestCode == ApiEndpoints.PainScoreReminderEndpoint.instance.getRequestCode()) {
         if (response instanceof PainScoreReminderResponse) {
            PainScoreReminderResponse painResponse = (PainScoreReminderResponse) response;
            Boolean success = painResponse.getSuccess();
            if (success == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            if (success.booleanValue()) {
               reference = this.callBackWeakReference;
               if (reference != null) {
                  view = reference.get();
                  if (view != null) {
                     view.onPainScoreReminder(painResponse.getResult());
                  }
               }
            } else {
               reference = this.callBackWeakReference;
               if (reference != null) {
                  view = reference.get();
                  if (view != null) {
                     message = painResponse.getMessage();
                     if (message == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }

                     view.onError(message);
                  }
               }
            }
         }
      } else if (requestCode == ApiEndpoints.MedicationReminderEndpoint.instance.getRequestCode()) {
         if (response instanceof MedicationReminderResponseClass1) {
            MedicationReminderResponseClass1 medicationResponse = (MedicationReminderResponseClass1) response;
            Boolean success = medicationResponse.getSuccess();
            if (success == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            if (success.booleanValue()) {
               reference = this.callBackWeakReference;
               if (reference != null) {
                  view = reference.get();
                  if (view != null) {
                     view.onMedicationReminder(medicationResponse);
                  }
               }
            } else {
               reference = this.callBackWeakReference;
               if (reference != null) {
                  view = reference.get();
                  if (view != null) {
                     message = medicationResponse.getMessage();
                     if (message == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }

                     view.onError(message);
                  }
               }
            }
         }
      } else if (requestCode == ApiEndpoints.ResetPasswordEndpoint.instance.getRequestCode()) {
         if (response instanceof ResetPasswordResponse) {
            ResetPasswordResponse resetResponse = (ResetPasswordResponse) response;
            Boolean success = resetResponse.getSuccess();
            if (success == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            if (success.booleanValue()) {
               reference = this.callBackWeakReference;
               if (reference != null) {
                  view = reference.get();
                  if (view != null) {
                     view.onResetPassword(resetResponse);
                  }
               }
            } else {
               reference = this.callBackWeakReference;
               if (reference != null) {
                  view = reference.get();
                  if (view != null) {
                     message = resetResponse.getMessage();
                     if (message == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }

                     view.onError(message);
                  }
               }
            }
         }
      } else if (requestCode == ApiEndpoints.AppLaunchEndpoint.instance.getRequestCode() && response instanceof AppVersionRespone) {
         AppVersionRespone versionResponse = (AppVersionRespone) response;
         if (versionResponse.getSuccess()) {
            reference = this.callBackWeakReference;
            if (reference != null) {
               view = reference.get();
               if (view != null) {
                  view.onAppVersion(versionResponse.getResult());
               }
            }
         } else {
            reference = this.callBackWeakReference;
            if (reference != null) {
               view = reference.get();
               if (view != null) {
                  // The message goes to onError without the null check used in the other branches.
                  view.onError(versionResponse.getMessage());
               }
            }
         }
      }

   }

   /**
    * Adapts the three-argument callback. requestCode must be a Number or the cast throws, and a
    * null errorHelper passes its cast and means there was no error. Unit is always returned.
    */
   @Override
   public Object invoke(Object requestCode, Object response, Object errorHelper) {
      this.parseResponse(((Number) requestCode).intValue(), response, (ErrorMessageParser) errorHelper);
      return Unit.INSTANCE;
   }

   /**
    * Validates in a fixed order and stops at the first failure: both fields empty, then an empty
    * user name, then an invalid email, then an empty password. Only input that passes all four is
    * sent. For example, an empty name with the password "secret" yields please_enter_user_name.
    */
   @Override
   public void login(String userName, String userPassword) {
      Intrinsics.checkParameterIsNotNull(userName, "userName");
      Intrinsics.checkParameterIsNotNull(userPassword, "userPassword");
      boolean isEmpty;
      WeakReference<LoginViewCallback> reference;
      LoginViewCallback view;
      // This message needs both fields empty at once; a single empty field falls through to the
      // narrower checks.
      if (userName.length() == 0 && userPassword.length() == 0) {
         isEmpty = true;
      } else {
         isEmpty = false;
      }

      // Errors reach only a view that is present; with no view, the method returns without a
      // message or a request.
      if (isEmpty) {
         reference = this.callBackWeakReference;
         if (reference != null) {
            view = reference.get();
            if (view != null) {
               // The context comes from a second read of the weak reference. If that read or
               // getContext yields null, the method throws instead of skipping the message; the
               // same pattern recurs in each error branch here and in resetPassword.
               reference = this.callBackWeakReference;
               Context context;
               if (reference != null) {
                  LoginViewCallback callback = reference.get();
                  if (callback != null) {
                     context = callback.getContext();
                  } else {
                     context = null;
                  }
               } else {
                  context = null;
               }

               if (context == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               // The text is resolved from resources at call time, so it follows the device's
               // current locale.
               String message = context.getString(R.string.enter_user_password);
               Intrinsics.checkExpressionValueIsNotNull(message, "callBackWeakReference?.g…ring.enter_user_password)");
               view.onError(message);
            }
         }
      } else {
         // Reached with at least one field non-empty, so an empty name here means only a password
         // was given.
         if (userName.length() == 0) {
            isEmpty = true;
         } else {
            isEmpty = false;
         }

         if (isEmpty) {
            reference = this.callBackWeakReference;
            if (reference != null) {
               view = reference.get();
               if (view != null) {
                  reference = this.callBackWeakReference;
                  Context context;
                  if (reference != null) {
                     LoginViewCallback callback = reference.get();
                     if (callback != null) {
                        context = callback.getContext();
                     } else {
                        context = null;
                     }
                  } else {
                     context = null;
                  }

                  if (context == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  }

                  String message = context.getString(R.string.please_enter_user_name);
                  Intrinsics.checkExpressionValueIsNotNull(message, "callBackWeakReference?.g…g.please_enter_user_name)");
                  view.onError(message);
               }
            }
         } else if (AppUtils.INSTANCE.isInvalidEmail(userName)) {
            reference = this.callBackWeakReference;
            if (reference != null) {
               view = reference.get();
               if (view != null) {
                  reference = this.callBackWeakReference;
                  Context context;
                  if (reference != null) {
                     LoginViewCallback callback = reference.get();
                     if (callback != null) {
                        context = callback.getContext();
                     } else {
                        context = null;
                     }
                  } else {
                     context = null;
                  }

                  if (context == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  }

                  String message = context.getString(R.string.error_msg_invalid_email);
                  Intrinsics.checkExpressionValueIsNotNull(message, "callBackWeakReference?.g….error_msg_invalid_email)");
                  view.onError(message);
               }
            }
         } else {
            // The name is non-empty and has passed the email check by this point, so only the
            // password is left to check.
            if (userPassword.length() == 0) {
               isEmpty = true;
            } else {
               isEmpty = false;
            }

            if (isEmpty) {
               reference = this.callBackWeakReference;
               if (reference != null) {
                  view = reference.get();
                  if (view != null) {
                     reference = this.callBackWeakReference;
                     Context context;
                     if (reference != null) {
                        LoginViewCallback callback = reference.get();
                        if (callback != null) {
                           context = callback.getContext();
                        } else {
                           context = null;
                        }
                     } else {
                        context = null;
                     }

                     if (context == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }

                     String message = context.getString(R.string.enter_password);
                     Intrinsics.checkExpressionValueIsNotNull(message, "callBackWeakReference?.g…(R.string.enter_password)");
                     view.onError(message);
                  }
               }
            } else {
               // Hands the repository the built request and this presenter as its three-argument
               // callback.
               this.repository.execute(this.buildLoginRequest(userName, userPassword), this);
            }
         }
      }

   }

   /**
    * Applies login's name rules alone: an empty name, then an invalid email; there is no password
    * check. An empty name yields please_enter_user_name and sends nothing.
    */
   @Override
   public void resetPassword(String userName) {
      Intrinsics.checkParameterIsNotNull(userName, "userName");
      boolean isEmpty;
      WeakReference<LoginViewCallback> reference;
      LoginViewCallback view;
      // This is a length check only, so a name of just spaces counts as input and goes on to the
      // email check.
      if (userName.length() == 0) {
         isEmpty = true;
      } else {
         isEmpty = false;
      }

      if (isEmpty) {
         reference = this.callBackWeakReference;
         if (reference != null) {
            view = reference.get();
            if (view != null) {
               reference = this.callBackWeakReference;
               Context context;
               if (reference != null) {
                  LoginViewCallback callback = reference.get();
                  if (callback != null) {
                     context = callback.getContext();
                  } else {
                     context = null;
                  }
               } else {
                  context = null;
               }

               if (context == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               String message = context.getString(R.string.please_enter_user_name);
               Intrinsics.checkExpressionValueIsNotNull(message, "callBackWeakReference?.g…g.please_enter_user_name)");
               view.onError(message);
            }
         }
      } else if (AppUtils.INSTANCE.isInvalidEmail(userName)) {
         reference = this.callBackWeakReference;
         if (reference != null) {
            view = reference.get();
            if (view != null) {
               reference = this.callBackWeakReference;
               Context context;
               if (reference != null) {
                  LoginViewCallback callback = reference.get();
                  if (callback != null) {
                     context = callback.getContext();
                  } else {
                     context = null;
                  }
               } else {
                  context = null;
               }

               if (context == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }

               String message = context.getString(R.string.error_msg_invalid_email);
               Intrinsics.checkExpressionValueIsNotNull(message, "callBackWeakReference?.g….error_msg_invalid_email)");
               view.onError(message);
            }
         }
      } else {
         // resetPassword has validated the name before it is placed in the request's email field.
         this.repository.execute(this.buildResetPasswordRequest(userName), this);
      }

   }

   /**
    * Needs an attached view, because the builder reads the activity context and throws a
    * null-pointer exception when the view is gone, including after onDestroy.
    */
   @Override
   public void checkAppVersion() {
      this.repository.execute(this.buildAppVersionRequest(), this);
   }

   /**
    * Unlike checkAppVersion, the profile builder never reads the view, so building the request
    * cannot throw for a missing view.
    */
   @Override
   public void fetchPatientDetails() {
      this.repository.execute(this.buildPatientDetailsRequest(), this);
   }

   @Override
   public void onDestroy() {
      // Clearing the reference means later responses call no view method, and checkAppVersion then
      // throws.
      this.callBackWeakReference = null;
   }

   /**
    * Sends the app's version name with the fixed values "1" and "2" under the device-type and
    * app-type keys that the endpoint supplies.
    */
   public final ApiRequest buildAppVersionRequest() {
      ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
      request.setMethod(1);
      request.setUrl(ApiEndpoints.AppLaunchEndpoint.instance.getEndpointUrl());
      request.setRequestCode(ApiEndpoints.AppLaunchEndpoint.instance.getRequestCode());
      HashMap params = new HashMap();
      String versionKey = ApiEndpoints.AppLaunchEndpoint.instance.getMobileAppVersionKey();
      AppUtils appUtils = AppUtils.INSTANCE;
      // Reads getActivityContext here, while the validation messages use getContext.
      WeakReference<LoginViewCallback> reference = this.callBackWeakReference;
      Context context;
      if (reference != null) {
         LoginViewCallback callback = reference.get();
         if (callback != null) {
            context = callback.getActivityContext();
         } else {
            context = null;
         }
      } else {
         context = null;
      }

      if (context == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      params.put(versionKey, appUtils.getAppVersionName(context));
      params.put(ApiEndpoints.AppLaunchEndpoint.instance.getDeviceTypeKey(), "1");
      params.put(ApiEndpoints.AppLaunchEndpoint.instance.getAppTypeKey(), "2");
      request.setParams(params);
      String tag = this.tag;
      Intrinsics.checkExpressionValueIsNotNull(tag, "tag");
      request.setTag(tag);
      return request;
   }

   /**
    * Builds the reset request with the name under the email key and a grant-type value.
    */
   public final ApiRequest buildResetPasswordRequest(String userName) {
      ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
      request.setMethod(1);
      request.setUrl(ApiEndpoints.ResetPasswordEndpoint.instance.getEndpointUrl());
      request.setRequestCode(ApiEndpoints.ResetPasswordEndpoint.instance.getRequestCode());
      HashMap params = new HashMap();
      params.put(ApiEndpoints.ResetPasswordEndpoint.instance.getEmailKey(), userName);
      String grantTypeKey = ApiEndpoints.ResetPasswordEndpoint.instance.getGrantTypeKey();
      // The grant type ends up as the plain text password: encoding it as ISO-8859-1 and decoding
      // it as UTF-8 changes nothing, because all eight letters are ASCII and map to the same
      // single bytes in both charsets.
      Charset latin1 = Charset.forName("ISO-8859-1");
      Intrinsics.checkExpressionValueIsNotNull(latin1, "Charset.forName(\"ISO-8859-1\")");
      byte[] bytes = "password".getBytes(latin1);
      Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
      Charset utf8 = Charset.forName("UTF-8");
      Intrinsics.checkExpressionValueIsNotNull(utf8, "Charset.forName(\"UTF-8\")");
      params.put(grantTypeKey, new String(bytes, utf8));
      request.setParams(params);
      String tag = this.tag;
      Intrinsics.checkExpressionValueIsNotNull(tag, "tag");
      request.setTag(tag);
      return request;
   }

   /**
    * Puts the name and password into the map exactly as given; login has already rejected empty
    * values before calling here.
    */
   public final ApiRequest buildLoginRequest(String userName, String userPassword) {
      ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
      request.setMethod(1);
      request.setUrl(ApiEndpoints.LoginEndpoint.instance.getEndpointUrl());
      request.setRequestCode(ApiEndpoints.LoginEndpoint.instance.getRequestCode());
      HashMap params = new HashMap();
      params.put(ApiEndpoints.LoginEndpoint.instance.getUsernameKey(), userName);
      params.put(ApiEndpoints.LoginEndpoint.instance.getPasswordKey(), userPassword);
      String grantTypeKey = ApiEndpoints.LoginEndpoint.instance.getGrantTypeKey();
      Charset latin1 = Charset.forName("ISO-8859-1");
      Intrinsics.checkExpressionValueIsNotNull(latin1, "Charset.forName(\"ISO-8859-1\")");
      byte[] bytes = "password".getBytes(latin1);
      Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
      Charset utf8 = Charset.forName("UTF-8");
      Intrinsics.checkExpressionValueIsNotNull(utf8, "Charset.forName(\"UTF-8\")");
      // This is the same grant-type value the reset request sends, derived the same way.
      params.put(grantTypeKey, new String(bytes, utf8));
      request.setParams(params);
      String tag = this.tag;
      Intrinsics.checkExpressionValueIsNotNull(tag, "tag");
      request.setTag(tag);
      return request;
   }
}
