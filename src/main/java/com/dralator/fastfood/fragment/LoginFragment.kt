/*
 * Shows the login screen, and on the login button opens an OTP bottom sheet that only its cancel
 * button closes. While building the view it checks the SMS, phone-number and phone-state
 * permissions. When all three are held it reads the device line number from TelephonyManager;
 * otherwise, on API 26 and later, it requests permissions with code 100.
 * onRequestPermissionsResult handles that code and reads the line number again only if all three
 * checks now pass. The view binding exists only between onCreateView and onDestroyView.
 */
package com.dralator.fastfood.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.app.ActivityCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralator.fastfood.R
import com.dralator.fastfood.databinding.LoginActivityBinding
import com.dralator.fastfood.utils.BaseFragment

class LoginFragment : BaseFragment() {


    companion object {
        fun getInstance() = LoginFragment()
    }

    private var _binding: LoginActivityBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LoginActivityBinding.inflate(inflater, container, false)

        binding.btnLogin.setOnClickListener {
            val dialog = BottomSheetDialog(requireContext())
            // Inflated without a parent because setContentView places the view in the dialog's own
            // container.
            val view = layoutInflater.inflate(R.layout.dialog_otp, null)
            val btnOtpCancel: Button = view.findViewById(R.id.btnOtpCancel)
            btnOtpCancel.setOnClickListener {
                dialog.dismiss()
            }
            // Back presses and outside taps do not dismiss the sheet, so btnOtpCancel is the way
            // out.
            dialog.setCancelable(false)
            dialog.setContentView(view)
            dialog.show()
        }

        // Permission is granted
        if ((ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_SMS
            ) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_PHONE_NUMBERS
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED)
        ) {
            val tm =
                requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tm.line1Number
        } else {
            // Permission is not granted
            // On Android O and later, request the runtime permissions

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requestPermission()
            }
        }
        return binding.root
    }


    private fun requestPermission() {
        // Code 100 is the only value onRequestPermissionsResult accepts; any other code reaching
        // it throws IllegalStateException.
        requestPermissions(
            arrayOf(
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.READ_PHONE_STATE
            ),
            100
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            100 -> {
                val tm =
                    requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Checks the current permission state instead of grantResults, and returns early
                // if any of the three is still missing.
                if ((ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_SMS
                    ) != PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.READ_PHONE_NUMBERS
                            ) != PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.READ_PHONE_STATE
                            ) != PackageManager.PERMISSION_GRANTED)
                ) {
                    return
                }
                tm.line1Number
            }
            else -> throw IllegalStateException("Unexpected value: $requestCode")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding's views, since the fragment can outlive its view, for example on
        // the back stack.
        _binding = null
    }

}
