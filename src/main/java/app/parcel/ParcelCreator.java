package app.parcel;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.h0_2;
import androidx.navigation.NavBackStackEntryState;
import androidx.versionedparcelable.ParcelImpl;

import com.github.mikephil.charting.data.Entry;
import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;
import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzs;
import com.google.android.gms.auth.api.accounttransfer.zzu;
import com.google.android.gms.auth.api.accounttransfer.zzw;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;

import r9.a_2;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Parcelable creator shared by several types; {@code kind} selects the type that is read.
 */
public final class ParcelCreator
implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int n) {
        this.kind = n;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Integer five = 5;
        Integer four = 4;
        Integer three = 3;
        Integer two = 2;
        Integer one = 1;
        switch (this.kind) {
            default: {
                int end = a_2.A0(parcel);
                String stringField1 = null;
                byte[] bytes = null;
                Bundle bundle = null;
                int intField1000 = 0;
                int intField2 = 0;
                long longField3 = 0L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        case 1000: {
                            intField1000 = a_2.k0(header, parcel);
                            continue;
                        }
                        case 5: {
                            bundle = a_2.o(header, parcel);
                            continue;
                        }
                        case 4: {
                            bytes = a_2.p(header, parcel);
                            continue;
                        }
                        case 3: {
                            longField3 = a_2.m0(header, parcel);
                            continue;
                        }
                        case 2: {
                            intField2 = a_2.k0(header, parcel);
                            continue;
                        }
                        case 1: 
                    }
                    stringField1 = a_2.u(header, parcel);
                }
                a_2.F(end, parcel);
                return new ProxyRequest(intField1000, stringField1, intField2, longField3, bytes, bundle);
            }
            case 28: {
                int end = a_2.A0(parcel);
                String stringField1 = null;
                String stringField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        stringField2 = a_2.u(header, parcel);
                        continue;
                    }
                    stringField1 = a_2.u(header, parcel);
                }
                a_2.F(end, parcel);
                return new SignInPassword(stringField1, stringField2);
            }
            case 27: {
                int end = a_2.A0(parcel);
                String stringField1 = null;
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                Uri uri = null;
                String stringField6 = null;
                String stringField7 = null;
                String stringField8 = null;
                PublicKeyCredential credential = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        case 9: {
                            credential = (PublicKeyCredential)a_2.t(parcel, header, PublicKeyCredential.CREATOR);
                            continue;
                        }
                        case 8: {
                            stringField8 = a_2.u(header, parcel);
                            continue;
                        }
                        case 7: {
                            stringField7 = a_2.u(header, parcel);
                            continue;
                        }
                        case 6: {
                            stringField6 = a_2.u(header, parcel);
                            continue;
                        }
                        case 5: {
                            uri = (Uri)a_2.t(parcel, header, Uri.CREATOR);
                            continue;
                        }
                        case 4: {
                            stringField4 = a_2.u(header, parcel);
                            continue;
                        }
                        case 3: {
                            stringField3 = a_2.u(header, parcel);
                            continue;
                        }
                        case 2: {
                            stringField2 = a_2.u(header, parcel);
                            continue;
                        }
                        case 1: 
                    }
                    stringField1 = a_2.u(header, parcel);
                }
                a_2.F(end, parcel);
                return new SignInCredential(stringField1, stringField2, stringField3, stringField4, uri, stringField6, stringField7, stringField8, credential);
            }
            case 26: {
                int end = a_2.A0(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        a_2.t0(header, parcel);
                        continue;
                    }
                    pendingIntent = (PendingIntent)a_2.t(parcel, header, PendingIntent.CREATOR);
                }
                a_2.F(end, parcel);
                return new SavePasswordResult(pendingIntent);
            }
            case 25: {
                int end = a_2.A0(parcel);
                SignInPassword password = null;
                String stringField2 = null;
                int intField3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                a_2.t0(header, parcel);
                                continue;
                            }
                            intField3 = a_2.k0(header, parcel);
                            continue;
                        }
                        stringField2 = a_2.u(header, parcel);
                        continue;
                    }
                    password = (SignInPassword)a_2.t(parcel, header, SignInPassword.CREATOR);
                }
                a_2.F(end, parcel);
                return new SavePasswordRequest(password, stringField2, intField3);
            }
            case 24: {
                int end = a_2.A0(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        a_2.t0(header, parcel);
                        continue;
                    }
                    pendingIntent = (PendingIntent)a_2.t(parcel, header, PendingIntent.CREATOR);
                }
                a_2.F(end, parcel);
                return new SaveAccountLinkingTokenResult(pendingIntent);
            }
            case 23: {
                int end = a_2.A0(parcel);
                PendingIntent pendingIntent = null;
                String stringField2 = null;
                String stringField3 = null;
                ArrayList stringList = null;
                String stringField5 = null;
                int intField6 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        case 6: {
                            intField6 = a_2.k0(header, parcel);
                            continue;
                        }
                        case 5: {
                            stringField5 = a_2.u(header, parcel);
                            continue;
                        }
                        case 4: {
                            stringList = a_2.w(header, parcel);
                            continue;
                        }
                        case 3: {
                            stringField3 = a_2.u(header, parcel);
                            continue;
                        }
                        case 2: {
                            stringField2 = a_2.u(header, parcel);
                            continue;
                        }
                        case 1: 
                    }
                    pendingIntent = (PendingIntent)a_2.t(parcel, header, PendingIntent.CREATOR);
                }
                a_2.F(end, parcel);
                return new SaveAccountLinkingTokenRequest(pendingIntent, stringField2, stringField3, stringList, stringField5, intField6);
            }
            case 22: {
                int end = a_2.A0(parcel);
                String stringField1 = null;
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                boolean flagField5 = false;
                int intField6 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        case 6: {
                            intField6 = a_2.k0(header, parcel);
                            continue;
                        }
                        case 5: {
                            flagField5 = a_2.h0(header, parcel);
                            continue;
                        }
                        case 4: {
                            stringField4 = a_2.u(header, parcel);
                            continue;
                        }
                        case 3: {
                            stringField3 = a_2.u(header, parcel);
                            continue;
                        }
                        case 2: {
                            stringField2 = a_2.u(header, parcel);
                            continue;
                        }
                        case 1: 
                    }
                    stringField1 = a_2.u(header, parcel);
                }
                a_2.F(end, parcel);
                return new GetSignInIntentRequest(stringField1, stringField2, stringField3, stringField4, flagField5, intField6);
            }
            case 21: {
                int end = a_2.A0(parcel);
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        a_2.t0(header, parcel);
                        continue;
                    }
                    intField1 = a_2.k0(header, parcel);
                }
                a_2.F(end, parcel);
                return new GetPhoneNumberHintIntentRequest(intField1);
            }
            case 20: {
                int end = a_2.A0(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        a_2.t0(header, parcel);
                        continue;
                    }
                    pendingIntent = (PendingIntent)a_2.t(parcel, header, PendingIntent.CREATOR);
                }
                a_2.F(end, parcel);
                return new BeginSignInResult(pendingIntent);
            }
            case 19: {
                int end = a_2.A0(parcel);
                String stringField1 = null;
                String stringField2 = null;
                String stringField3 = null;
                ArrayList stringList = null;
                GoogleSignInAccount account = null;
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        case 6: {
                            pendingIntent = (PendingIntent)a_2.t(parcel, header, PendingIntent.CREATOR);
                            continue;
                        }
                        case 5: {
                            account = (GoogleSignInAccount)a_2.t(parcel, header, GoogleSignInAccount.CREATOR);
                            continue;
                        }
                        case 4: {
                            stringList = a_2.w(header, parcel);
                            continue;
                        }
                        case 3: {
                            stringField3 = a_2.u(header, parcel);
                            continue;
                        }
                        case 2: {
                            stringField2 = a_2.u(header, parcel);
                            continue;
                        }
                        case 1: 
                    }
                    stringField1 = a_2.u(header, parcel);
                }
                a_2.F(end, parcel);
                return new AuthorizationResult(stringField1, stringField2, stringField3, stringList, account, pendingIntent);
            }
            case 18: {
                int end = a_2.A0(parcel);
                ArrayList scopes = null;
                String stringField2 = null;
                Account account = null;
                String stringField6 = null;
                String stringField7 = null;
                boolean flagField3 = false;
                boolean flagField4 = false;
                boolean flagField8 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        case 8: {
                            flagField8 = a_2.h0(header, parcel);
                            continue;
                        }
                        case 7: {
                            stringField7 = a_2.u(header, parcel);
                            continue;
                        }
                        case 6: {
                            stringField6 = a_2.u(header, parcel);
                            continue;
                        }
                        case 5: {
                            account = (Account)a_2.t(parcel, header, Account.CREATOR);
                            continue;
                        }
                        case 4: {
                            flagField4 = a_2.h0(header, parcel);
                            continue;
                        }
                        case 3: {
                            flagField3 = a_2.h0(header, parcel);
                            continue;
                        }
                        case 2: {
                            stringField2 = a_2.u(header, parcel);
                            continue;
                        }
                        case 1: 
                    }
                    scopes = a_2.y(parcel, header, Scope.CREATOR);
                }
                a_2.F(end, parcel);
                return new AuthorizationRequest(scopes, stringField2, flagField3, flagField4, account, stringField6, stringField7, flagField8);
            }
            case 17: {
                int end = a_2.A0(parcel);
                String stringField1 = null;
                String stringField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        stringField2 = a_2.u(header, parcel);
                        continue;
                    }
                    stringField1 = a_2.u(header, parcel);
                }
                a_2.F(end, parcel);
                return new IdToken(stringField1, stringField2);
            }
            case 16: {
                int end = a_2.A0(parcel);
                CredentialPickerConfig config = null;
                String[] stringArray = null;
                String stringField6 = null;
                String stringField7 = null;
                int intField1000 = 0;
                boolean flagField2 = false;
                boolean flagField3 = false;
                boolean flagField5 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        case 1000: {
                            intField1000 = a_2.k0(header, parcel);
                            continue;
                        }
                        case 7: {
                            stringField7 = a_2.u(header, parcel);
                            continue;
                        }
                        case 6: {
                            stringField6 = a_2.u(header, parcel);
                            continue;
                        }
                        case 5: {
                            flagField5 = a_2.h0(header, parcel);
                            continue;
                        }
                        case 4: {
                            stringArray = a_2.v(header, parcel);
                            continue;
                        }
                        case 3: {
                            flagField3 = a_2.h0(header, parcel);
                            continue;
                        }
                        case 2: {
                            flagField2 = a_2.h0(header, parcel);
                            continue;
                        }
                        case 1: 
                    }
                    config = (CredentialPickerConfig)a_2.t(parcel, header, CredentialPickerConfig.CREATOR);
                }
                a_2.F(end, parcel);
                return new HintRequest(intField1000, config, flagField2, flagField3, stringArray, flagField5, stringField6, stringField7);
            }
            case 15: {
                int end = a_2.A0(parcel);
                String stringField7 = null;
                String stringField6 = null;
                String[] stringArray = null;
                CredentialPickerConfig configField3 = null;
                CredentialPickerConfig configField4 = null;
                int intField1000 = 0;
                boolean flagField1 = false;
                boolean flagField5 = false;
                boolean flagField8 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        case 1000: {
                            intField1000 = a_2.k0(header, parcel);
                            continue;
                        }
                        case 8: {
                            flagField8 = a_2.h0(header, parcel);
                            continue;
                        }
                        case 7: {
                            stringField7 = a_2.u(header, parcel);
                            continue;
                        }
                        case 6: {
                            stringField6 = a_2.u(header, parcel);
                            continue;
                        }
                        case 5: {
                            flagField5 = a_2.h0(header, parcel);
                            continue;
                        }
                        case 4: {
                            configField4 = (CredentialPickerConfig)a_2.t(parcel, header, CredentialPickerConfig.CREATOR);
                            continue;
                        }
                        case 3: {
                            configField3 = (CredentialPickerConfig)a_2.t(parcel, header, CredentialPickerConfig.CREATOR);
                            continue;
                        }
                        case 2: {
                            stringArray = a_2.v(header, parcel);
                            continue;
                        }
                        case 1: 
                    }
                    flagField1 = a_2.h0(header, parcel);
                }
                a_2.F(end, parcel);
                return new CredentialRequest(intField1000, flagField1, stringArray, configField3, configField4, flagField5, stringField6, stringField7, flagField8);
            }
            case 14: {
                int end = a_2.A0(parcel);
                int intField1000 = 0;
                int intField4 = 0;
                boolean flagField3 = false;
                boolean flagField2 = false;
                boolean flagField1 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    if (field != '\u03e8') {
                                        a_2.t0(header, parcel);
                                        continue;
                                    }
                                    intField1000 = a_2.k0(header, parcel);
                                    continue;
                                }
                                intField4 = a_2.k0(header, parcel);
                                continue;
                            }
                            flagField3 = a_2.h0(header, parcel);
                            continue;
                        }
                        flagField2 = a_2.h0(header, parcel);
                        continue;
                    }
                    flagField1 = a_2.h0(header, parcel);
                }
                a_2.F(end, parcel);
                return new CredentialPickerConfig(intField1000, intField4, flagField1, flagField2, flagField3);
            }
            case 13: {
                int end = a_2.A0(parcel);
                String stringField1 = null;
                String stringField2 = null;
                Uri uri = null;
                ArrayList idTokens = null;
                String stringField5 = null;
                String stringField6 = null;
                String stringField9 = null;
                String stringField10 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        case '\u0001': {
                            stringField1 = a_2.u(header, parcel);
                            continue;
                        }
                        case '\u0002': {
                            stringField2 = a_2.u(header, parcel);
                            continue;
                        }
                        case '\u0003': {
                            uri = (Uri)a_2.t(parcel, header, Uri.CREATOR);
                            continue;
                        }
                        case '\u0004': {
                            idTokens = a_2.y(parcel, header, IdToken.CREATOR);
                            continue;
                        }
                        case '\u0005': {
                            stringField5 = a_2.u(header, parcel);
                            continue;
                        }
                        case '\u0006': {
                            stringField6 = a_2.u(header, parcel);
                            continue;
                        }
                        case '\t': {
                            stringField9 = a_2.u(header, parcel);
                            continue;
                        }
                        case '\n': {
                            stringField10 = a_2.u(header, parcel);
                            continue;
                        }
                    }
                }
                a_2.F(end, parcel);
                return new Credential(stringField1, stringField2, uri, idTokens, stringField5, stringField6, stringField9, stringField10);
            }
            case 12: {
                int end = a_2.A0(parcel);
                int intField1 = 0;
                boolean flagField2 = false;
                long longField3 = 0L;
                boolean flagField4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    a_2.t0(header, parcel);
                                    continue;
                                }
                                flagField4 = a_2.h0(header, parcel);
                                continue;
                            }
                            longField3 = a_2.m0(header, parcel);
                            continue;
                        }
                        flagField2 = a_2.h0(header, parcel);
                        continue;
                    }
                    intField1 = a_2.k0(header, parcel);
                }
                a_2.F(end, parcel);
                return new DeviceMetaData(intField1, flagField2, longField3, flagField4);
            }
            case 11: {
                int end = a_2.A0(parcel);
                // ids of the fields found in the parcel
                HashSet presentFields = new HashSet<>();
                PendingIntent pendingIntent = null;
                byte[] bytes = null;
                DeviceMetaData deviceMetaData = null;
                String stringField2 = null;
                int intField1 = 0;
                int intField3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        case 6: {
                            deviceMetaData = (DeviceMetaData)a_2.t(parcel, header, DeviceMetaData.CREATOR);
                            presentFields.add(6);
                            continue;
                        }
                        case 5: {
                            pendingIntent = (PendingIntent)a_2.t(parcel, header, PendingIntent.CREATOR);
                            presentFields.add(five);
                            continue;
                        }
                        case 4: {
                            bytes = a_2.p(header, parcel);
                            presentFields.add(four);
                            continue;
                        }
                        case 3: {
                            intField3 = a_2.k0(header, parcel);
                            presentFields.add(three);
                            continue;
                        }
                        case 2: {
                            stringField2 = a_2.u(header, parcel);
                            presentFields.add(two);
                            continue;
                        }
                        case 1: 
                    }
                    intField1 = a_2.k0(header, parcel);
                    presentFields.add(one);
                }
                if (parcel.dataPosition() != end) {
                    throw new h0_2("Overread allowed size end=" + end, parcel);
                }
                return new zzw(presentFields, intField1, stringField2, intField3, bytes, pendingIntent, deviceMetaData);
            }
            case 10: {
                int end = a_2.A0(parcel);
                // ids of the fields found in the parcel
                HashSet presentFields = new HashSet<>();
                zzw transferData = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    if (field != '\u0005') {
                                        a_2.t0(header, parcel);
                                        continue;
                                    }
                                    stringField5 = a_2.u(header, parcel);
                                    presentFields.add(five);
                                    continue;
                                }
                                stringField4 = a_2.u(header, parcel);
                                presentFields.add(four);
                                continue;
                            }
                            stringField3 = a_2.u(header, parcel);
                            presentFields.add(three);
                            continue;
                        }
                        transferData = (zzw)a_2.t(parcel, header, zzw.CREATOR);
                        presentFields.add(two);
                        continue;
                    }
                    intField1 = a_2.k0(header, parcel);
                    presentFields.add(one);
                }
                if (parcel.dataPosition() != end) {
                    throw new h0_2("Overread allowed size end=" + end, parcel);
                }
                return new zzu(presentFields, intField1, transferData, stringField3, stringField4, stringField5);
            }
            case 9: {
                int end = a_2.A0(parcel);
                ArrayList listField2 = null;
                ArrayList listField3 = null;
                ArrayList listField4 = null;
                ArrayList listField5 = null;
                ArrayList listField6 = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            a_2.t0(header, parcel);
                            continue;
                        }
                        case 6: {
                            listField6 = a_2.w(header, parcel);
                            continue;
                        }
                        case 5: {
                            listField5 = a_2.w(header, parcel);
                            continue;
                        }
                        case 4: {
                            listField4 = a_2.w(header, parcel);
                            continue;
                        }
                        case 3: {
                            listField3 = a_2.w(header, parcel);
                            continue;
                        }
                        case 2: {
                            listField2 = a_2.w(header, parcel);
                            continue;
                        }
                        case 1: 
                    }
                    intField1 = a_2.k0(header, parcel);
                }
                a_2.F(end, parcel);
                return new zzs(intField1, listField2, listField3, listField4, listField5, listField6);
            }
            case 8: {
                int end = a_2.A0(parcel);
                // ids of the fields found in the parcel
                HashSet presentFields = new HashSet<>();
                zzs progress = null;
                ArrayList entries = null;
                int intField1 = 0;
                int intField3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    a_2.t0(header, parcel);
                                    continue;
                                }
                                progress = (zzs)a_2.t(parcel, header, zzs.CREATOR);
                                presentFields.add(four);
                                continue;
                            }
                            intField3 = a_2.k0(header, parcel);
                            presentFields.add(three);
                            continue;
                        }
                        entries = a_2.y(parcel, header, zzu.CREATOR);
                        presentFields.add(two);
                        continue;
                    }
                    intField1 = a_2.k0(header, parcel);
                    presentFields.add(one);
                }
                if (parcel.dataPosition() != end) {
                    throw new h0_2("Overread allowed size end=" + end, parcel);
                }
                return new zzo(presentFields, intField1, entries, intField3, progress);
            }
            case 7: {
                BBDDeviceIDObject deviceIdObject = new BBDDeviceIDObject();
                deviceIdObject.e = "1.0.0.0";
                deviceIdObject.a = parcel.readString();
                deviceIdObject.d = parcel.readInt();
                deviceIdObject.e = parcel.readString();
                return deviceIdObject;
            }
            case 5: {
                Entry entry = new Entry();
                entry.a = 0.0f;
                entry.d = null;
                entry.e = 0.0f;
                entry.e = parcel.readFloat();
                entry.a = parcel.readFloat();
                if (parcel.readInt() == 1) {
                    entry.d = parcel.readParcelable(Object.class.getClassLoader());
                }
                return entry;
            }
            case 4: {
                return new ParcelImpl(parcel);
            }
            case 3: {
                a_2.j(parcel, "inParcel");
                return new NavBackStackEntryState(parcel);
            }
            case 2: {
                a_2.j(parcel, "inParcel");
                IntentSender intentSender = (IntentSender)parcel.readParcelable(IntentSender.class.getClassLoader());
                a_2.g(intentSender);
                Intent intent = (Intent)parcel.readParcelable(Intent.class.getClassLoader());
                return new IntentSenderRequest(intentSender, intent, parcel.readInt(), parcel.readInt());
            }
            case 1: {
                a_2.j(parcel, "parcel");
                int resultCode = parcel.readInt();
                Intent intent = 0 != parcel.readInt() ? Intent.CREATOR.createFromParcel(parcel) : null;
                return new ActivityResult(intent, resultCode);
            }
            case 0: 
        }
        return new ResultReceiver(parcel);
    }

    @Override
    public final Object[] newArray(int n) {
        switch (this.kind) {
            default: {
                return new ProxyRequest[n];
            }
            case 28: {
                return new SignInPassword[n];
            }
            case 27: {
                return new SignInCredential[n];
            }
            case 26: {
                return new SavePasswordResult[n];
            }
            case 25: {
                return new SavePasswordRequest[n];
            }
            case 24: {
                return new SaveAccountLinkingTokenResult[n];
            }
            case 23: {
                return new SaveAccountLinkingTokenRequest[n];
            }
            case 22: {
                return new GetSignInIntentRequest[n];
            }
            case 21: {
                return new GetPhoneNumberHintIntentRequest[n];
            }
            case 20: {
                return new BeginSignInResult[n];
            }
            case 19: {
                return new AuthorizationResult[n];
            }
            case 18: {
                return new AuthorizationRequest[n];
            }
            case 17: {
                return new IdToken[n];
            }
            case 16: {
                return new HintRequest[n];
            }
            case 15: {
                return new CredentialRequest[n];
            }
            case 14: {
                return new CredentialPickerConfig[n];
            }
            case 13: {
                return new Credential[n];
            }
            case 12: {
                return new DeviceMetaData[n];
            }
            case 11: {
                return new zzw[n];
            }
            case 10: {
                return new zzu[n];
            }
            case 9: {
                return new zzs[n];
            }
            case 8: {
                return new zzo[n];
            }
            case 7: {
                return new BBDDeviceIDObject[n];
            }
            case 5: {
                return new Entry[n];
            }
            case 4: {
                return new ParcelImpl[n];
            }
            case 3: {
                return new NavBackStackEntryState[n];
            }
            case 2: {
                return new IntentSenderRequest[n];
            }
            case 1: {
                return new ActivityResult[n];
            }
            case 0: 
        }
        return new ResultReceiver[n];
    }
}
